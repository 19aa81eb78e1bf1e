/*
 * Opens one file as a buffered binary stream, either for writing or for reading, depending on the
 * mode passed to OpenStream. Writers emit int markers with WriteMarker, and readers check them in
 * the same order with ReadMarker or ReadVersionMarker. Both sides add or remove an offset of
 * 100000. Failures come back as false or -1 with a log line, never as thrown exceptions.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Stream {
    static final int _SAVE_STREAM = 0;
    static final int _LOAD_STREAM = 1;

    /**
     * Stays -1 until OpenStream gets one of the two mode constants.
     */
    int iType = -1;
    String filename = null;
    DataOutputStream out = null;
    DataInputStream in = null;

    Stream(String file_name) {
        filename = file_name;
    }

    /**
     * Any other mode leaves iType unchanged, logs and returns false without touching the file.
     */
    boolean OpenStream(int iTyp) {
        boolean bRet = false;
        switch (iTyp) {
            case _LOAD_STREAM:
                iType = iTyp;
                bRet = PrepareLoad(filename);
                break;
            case _SAVE_STREAM:
                iType = iTyp;
                bRet = PrepareSave(filename);
                break;
            default:
                GameObject.LogLine("Blad w tworzeniu strumienia!!!");
                break;
        }
        return bRet;
    }

    boolean PrepareSave(String file_name) {
        boolean ret = true;
        try {
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file_name)));
        } catch (IOException e) {
            ret = false;
        }
        return ret;
    }

    /**
     * Each side is closed independently, and the result is false if either close threw. A field is
     * cleared only after a successful close.
     */
    boolean Close() {
        boolean ret = true;
        if (out != null) {
            try {
                out.close();
                out = null;
            } catch (IOException e) {
                ret = false;
            }
        }
        if (in != null) {
            try {
                in.close();
                in = null;
            } catch (IOException e) {
                ret = false;
            }
        }
        return ret;
    }

    boolean PrepareLoad(String file_name) {
        boolean ret = true;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file_name)));
        } catch (IOException e) {
            ret = false;
        }
        return ret;
    }

    void WriteMarker(int marker) {
        try {
            // For example, marker 7 is stored as 100007.
            out.writeInt(marker + 100000);
        } catch (IOException e) {
            GameObject.LogLine("SimStream::WriteMarker() - blad!!!");
        }
    }

    boolean ReadMarker(int marker) {
        try {
            // Stored 100007 gives back 7. A mismatch or end of file returns false after logging.
            int i = in.readInt() - 100000;
            GameObject.LogLine("Markery: " + i + " " + marker);
            if (i == marker) return true;
            GameObject.LogLine("SimStream::ReadMarker() - Blad, jest: " + i + ", a powinno byc: " + marker);
        } catch (IOException e) {
            GameObject.LogLine("SimStream::ReadMarker() - blad!!!");
        }
        return false;
    }

    /**
     * Returns marker when it matches, otherwise version when that matches, otherwise -1; with
     * marker 3 and version 4, a stored 100004 gives 4.
     */
    int ReadVersionMarker(int marker, int version) {
        try {
            int i = in.readInt() - 100000;
            GameObject.LogLine("[RVM] Markery: " + i + " " + marker);
            if (i == marker) return marker;
            if (i == version) return version;
            GameObject.LogLine("SimStream::ReadVersionMarker() - Blad, jest " + i + ", a powinno byc: " + marker);
        } catch (IOException e) {
            GameObject.LogLine("SimStream::ReadVersionMarker() - blad!!!");
        }
        return -1;
    }
}
