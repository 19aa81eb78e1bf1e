/**
 * Secrets (UI 49): every secret of the SecretsManager, found ones by name and the others hidden,
 * with the count found; a found one opens its page (UI 48). Back returns to the screen that
 * opened the list (its id comes as the Show data).
 */
public class MenuSecrets extends GameUserInterface
{
	UIListBox m_cSecrets = null;
	UIStatic m_cCount = null;
	int m_nBackUI = MainMenuModule._UI_MAIN;

	MenuSecrets()
	{
		m_sFileName = "data/menu/scr/Secrets.scr";
	}

	public void OnInit()
	{
		super.OnInit();
		m_cSecrets = (UIListBox)GetElem("ID_SECRETS");
		m_cCount = (UIStatic)GetElem("ID_COUNT");
	}

	public void Show(Object cData)
	{
		if (cData instanceof Integer)
			m_nBackUI = ((Integer)cData).intValue();
		super.Show(cData);
	}

	public void Show()
	{
		super.Show();
		SecretsManager cSecrets = LawmanGame.GetInstance().GetSecretsManager();
		m_cSecrets.Clear();
		for (int i = 0; i < cSecrets.GetSecretsCnt(); i++)
		{
			Secret cSecret = cSecrets.GetSecret(i);
			m_cSecrets.AddItem(cSecret.IsUsed() ? Text.Get(cSecret.GetName()) : "???", cSecret);
		}
		m_cCount.SetText(cSecrets.GetUsedSecretsCnt() + " / " + cSecrets.GetSecretsCnt());
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (cSender.m_wndParent == m_cSecrets || cSender.m_sId.equals("ID_OPEN"))
		{
			UIButton cItem = m_cSecrets.GetSelected();
			if (cItem != null && ((Secret)cItem.m_cData).IsUsed())
				LawmanGame.sm_cMenuModule.ShowUI(MainMenuModule._UI_SECRET, cItem.m_cData);
		}
		else if (nCommand == 0 && cSender.m_sId.equals("ID_BACK"))
			OnKeyEscape();
	}

	void OnKeyEscape()
	{
		LawmanGame.sm_cMenuModule.ShowUI(m_nBackUI);
	}
}
