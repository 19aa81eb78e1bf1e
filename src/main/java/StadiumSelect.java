/**
 * Menu screen for choosing a stadium, with its layout loaded from StadiumSelect.scr. Show sets the
 * headline for the current game type, fills the side selector with every loaded stadium labelled
 * by its city, and displays details for the selection. Commands from the selector or its arrow
 * buttons queue OnSelect for the end of the frame. OnSelect writes the track labels, values and
 * best time, and swaps the preview texture. OnAccept stores the chosen Stadium in
 * GameType.ms_Stadium, then either opens rider selection or starts the game.
 */
public class StadiumSelect extends GUI
{
static final String ID_ACCEPT               = "ID_ACCEPT";
static final String ID_BACK                 = "ID_BACK";
static final String ID_SELECTED_STADIUM     = "ID_SELECTED_STADIUM";

static final String ID_PICTURE              = "ID_PICTURE";
static final String ID_STRINGS              = "ID_STRINGS";
static final String ID_VALUES               = "ID_VALUES";

GUISideSelector m_cSelectedStadium;

UIStatic m_oTrackStrings;
UIStatic m_oTrackValues;
UIWindow m_oPicture;

/**
 * Holds the preview texture ID currently on m_oPicture, or -1 when none is held. OnSelect releases
 * it before adding a new one, so textures do not pile up on the window.
 */
int m_iLastTexID;
	

StadiumSelect()
{
        m_cSelectedStadium = null;
        m_iLastTexID       = -1;
        // m_sFileName is a GUI field and must be set before OnInit runs.
        m_sFileName = "data\\menu\\scr\\StadiumSelect.scr";
}

public void OnInit ()
{
        super.OnInit();

        // These elements are looked up by ID after the base OnInit has built the screen. The casts
        // assume the script gives each ID the matching element type.
        m_cSelectedStadium	= (GUISideSelector) GetElem(ID_SELECTED_STADIUM);
        m_oTrackStrings	= (UIStatic)GetElem(ID_STRINGS);
        m_oTrackValues	= (UIStatic)GetElem(ID_VALUES);
        m_oPicture		= GetElem(ID_PICTURE);
}

void OnUINotify (UIWindow oSender_, int nEvent_)
{
        super.OnUINotify(oSender_,nEvent_);

        switch (nEvent_)
        {
        // This notification calls OnSelect directly, whereas the commands below defer it to the
        // end of the frame.
        case 3:
                OnSelect();
                break;
        }
}

void OnUICommand (UIWindow oSender_, int oCommand_)
{
        super.OnUICommand(oSender_,oCommand_);

        switch (oCommand_)
        {
        case 0:
                if (oSender_.m_sId.equals(ID_SELECTED_STADIUM) ||
                        oSender_.m_sId.equals("ID_BTN_RIGHT") ||
                        oSender_.m_sId.equals("ID_BTN_LEFT"))
                {
                        // CallOnFrameEnd names the method as a string, so renaming OnSelect,
                        // OnBack or OnAccept means updating these strings too.
                        CallOnFrameEnd ("OnSelect");
                }
                else if (oSender_.m_sId.equals(ID_BACK))
                {
                        CallOnFrameEnd ("OnBack");
                }
                else if (oSender_.m_sId.equals(ID_ACCEPT))
                {
                        CallOnFrameEnd ("OnAccept");
                }
                break;
        }
}

void OnAccept ()
{	
        // The revenge flag is cleared on every accept, even when nothing is selected and the
        // method returns early.
        League.m_bRevenge = false;

        GUISideSelector.OptionInfo oi = m_cSelectedStadium.GetSelected();
        if (oi==null)
                return;

        // m_cData holds the Stadium object that FillList attached to the option.
        GameType.ms_Stadium	= (Stadium)oi.m_cData;

        if (GameType.ms_GameType==2)
                m_oGUIModule.ShowGUI(GUIModule.GUI_SELECT_RIDERS);
        else
        {			
                GameType.CreateNewGame();
        }

        Hide();
}
	

void OnBack()
{
        m_oGUIModule.ShowPrevGUI();
        Hide();
}

void OnSelect()
{
        GUISideSelector.OptionInfo oi = m_cSelectedStadium.GetSelected();
        if (oi==null)
                return;

        Stadium pStadium    = (Stadium)(oi.m_cData);

        String sStrings = Text.Get("&GPStadium_TrackLength&")+"\n"+
                Text.Get("&GPStadium_StraightWidth&")+"\n"+
                Text.Get("&GPStadium_CurveWidth&")+"\n"+
                Text.Get("&GPStadium_TrackRecord&");

        m_oTrackStrings.SetText(sStrings);

       // show the better of the stadium record and the player's best time, cut to 5 characters
       String strBestTimeFinal="";
       // Shows whichever is lower, the stadium's record or the profile's best total time. For
       // example, with a record of -1 and a profile time of 60.5, -1 is lower, so the text becomes
       // "--.--".
       if(pStadium.m_fBestTime<SpeedwayGame.ms_oPlayerProfile.GetBestTotalTime(pStadium.m_nIndex)){
               String strBestTime=""+pStadium.m_fBestTime;
               if(pStadium.m_fBestTime<0)strBestTime="--.--";
               strBestTimeFinal=strBestTime;
               // The time is cut off after 5 characters, not rounded: 61.987 gives "61.987", which
               // becomes "61.98".
               if(strBestTime.length()>5)strBestTimeFinal=strBestTime.substring(0,5);
       }
       else{
               String strBestTime=""+SpeedwayGame.ms_oPlayerProfile.GetBestTotalTime(pStadium.m_nIndex);
               strBestTimeFinal=strBestTime;
               if(strBestTime.length()>5)strBestTimeFinal=strBestTime.substring(0,5);
       }



       // The float fields use Java's default float-to-text form, so a length of 342 displays as
       // "342.0".
       String sValues = pStadium.m_fTrackLength
                + "\n" +
                pStadium.m_fTrackWidth
                + "\n" +
                pStadium.m_fTrackCurveWidth
                + "\n" +
                strBestTimeFinal;

        m_oTrackValues.SetText(sValues);

        {

                if (m_iLastTexID!=-1)
                {
                        m_oPicture.ReleaseTexture(m_iLastTexID);
                        m_iLastTexID = -1;
                }

                // If the screen path is not found, the old texture has already been released, so
                // the picture is left with no texture.
                UITexture pTex = GUIModule.ms_TextureManager.FindTexture(pStadium.m_sScreenPath);
                if (pTex!=null)
                {	
                        m_iLastTexID = m_oPicture.AddTexture(pTex.m_sFileName);
                        m_oPicture.SetTexture (m_iLastTexID,new Rect(0.0f,0.0f,1.0f,1.0f));
                }
        }
}

void FillList ()
{
        m_cSelectedStadium.Clear();
        int i=0;
        // Null stadiums are skipped, so an option's position can differ from the stadium's index.
        while (i<SpeedwayGame.GetStadiumsNum())
        {
                Stadium pStadium = SpeedwayGame.GetStadium(i);
                if (pStadium!=null)
                        m_cSelectedStadium.AddOption(pStadium.m_sCity,pStadium);
                i++;
        }

         if (m_cSelectedStadium.GetOptionsCount()>0)
        {
                        m_cSelectedStadium.SetSelection(0);
                    OnSelect();
        }
}

public void Show ()
{
        super.Show();

        UIStatic pHead = (UIStatic)GetElem("ID_HEADLINE");
        if (pHead!=null)
        {
                String sText = Text.Get("&SelectStadium_Title&");
                // Only game types 2, 1 and 4 get a suffix on the headline; any other type shows
                // the plain title.
                if (GameType.ms_GameType==2)
                        sText = sText + " - "+Text.Get("&Game_SingleRace&");
                else if (GameType.ms_GameType==1)
                        sText = sText + " - "+Text.Get("&Game_Training&");
                else if (GameType.ms_GameType==4)
                        sText = sText + " - "+Text.Get("&Game_Tournament&");
                pHead.SetText(sText);
        }

        FillList();
        OnSelect();
}

public void Hide ()
{
        super.Hide();

        // Hiding also stops any AVI playing in the preview picture.
        if (m_oPicture!=null)
                m_oPicture.StopAVI();
}
}
