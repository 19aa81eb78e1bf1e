/**
 * Option edit row that links its key-selecting edit control back to itself.
 */
public class GUIControlEditSelKey extends GUIOptionsControlEdit {
    int m_nAction;

    public void OnInit() {
    	super.OnInit();
        ((GUIEditSelKey) m_cEdit).m_oParent = this;
    }
}
