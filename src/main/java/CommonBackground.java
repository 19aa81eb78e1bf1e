/**
 * A GUI screen that loads the background script and does nothing on Hide or OnEscape.
 */
public class CommonBackground extends GUI
{
   CommonBackground()   
   {
      m_sFileName = "data\\menu\\scr\\GUI_Background.scr";
   }
     
   public void Hide()
   {
   }

   void OnEscape()
   {
   }
}
