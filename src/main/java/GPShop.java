/*
 * Runs the garage parts shop: it lists catalog items or the player's own parts by part type, shows
 * the selected one's stats and 3D model, and buys, sells or tunes parts. Show copies the rider's
 * cash and parts into m_fPalyerCash and m_oPlayerParts, and every operation edits only that
 * working copy. Each operation also adds a row to the transaction list, and clicking a row
 * reverses it. An accept confirmed through OnYesDlg writes the copy back to the rider; cancelling
 * drops it. UI events are routed through OnUICommand and OnUINotify, which queue the handlers by
 * name with CallOnFrameEnd.
 */
import java.util.ArrayList;

public class GPShop extends GUI
{
	static final String ID_ACCEPT_BTN = "ID_ACCEPT";
	static final String ID_BUY_BTN = "ID_BUY";
	static final String ID_SELL_BTN = "ID_SELL";
	static final String ID_BET_BTN = "ID_BETTING";
	static final String ID_TUNE_BTN = "ID_TUNE";
	static final String ID_CANCEL_BTN = "ID_CANCEL";
	static final String ID_WIN_X = "ID_WIN_X";
	static final String ID_PLAYER_BTN = "ID_PLAYER";
	static final String ID_SHOP_BTN = "ID_SHOP";
	static final String ID_CASH_VALUE = "ID_CASH_VAL";
	static final String ID_SELECTED_PART = "ID_SELECTED_PART";
	static final String ID_PART_PRICE_VALUE = "ID_PRICE_VAL";
	static final String ID_PART_PRICE_LABEL = "ID_PRICE_LABEL";
	static final String ID_PART_TUNE_VALUE = "ID_TUNE_VAL";
	static final String ID_PART_TUNE_LABEL = "ID_TUNE_LABEL";

	/**
	 * Row ids are formed by appending a slot number; ID_PARAM_VALUE slot 0 is the condition bar,
	 * and slots 1 to 4 carry item parameters.
	 */
	static final String ID_PARAM_NAME = "ID_TEXT_"; // + id
	static final String ID_PARAM_VALUE = "ID_SLIDER_"; // + id

	static final String ID_CONDITION = "ID_SLIDER_TEXT";

	static final String ID_PART_TYPES = "ID_SELECT_LIST_1";
	static final String ID_TRANSACTIONS = "ID_TRANSACTIONS";

	/**
	 * Dialog ids given to YesNoDialog and told apart again in OnYesDlg when the player answers
	 * yes.
	 */
	static final int T_ACCEPT = 0;
	static final int T_CANCEL = 1;
	static final int T_NEXT_PART = 2;

	static final String _TEX_GREATER = "Shop_Field_Good";
	static final String _TEX_LESS = "Shop_Field_Bad";
	static final String _TEX_GREATER_T = "Shop_Field_Good";
	static final String _TEX_LESS_T = "Shop_Field_Bad";

	GUIListBox m_oPartTypes;
	GUIListBox m_oTransactions;
	GUISideSelector m_cSelectedPart = null;

	UIButton m_oAccept;
	UIButton m_oBuy;
	UIButton m_oTune;
	UIButton m_oSell;
	UIButton m_oCancel;

	/**
	 * The constructor replaces this instance with the shared Items.ms_oItems catalog, so the shop
	 * and its 3D models are shared state.
	 */
	Items m_oShopItems = new Items();

	Parts m_oPlayerParts; // через это мы оперируем частями игрока
	float m_fPalyerCash; // и деньгами
	Item m_oVisItem; // видимая модель выбранной детали

	boolean m_bShop; // true = показываем объекты магазина, false = показываем объекты игрока
	boolean m_bTransaction;
	private boolean m_bInited;

	/**
	 * Items bought since the last ClearAllTransactions, compared by identity; IsNotBoughtYet reads
	 * it to block selling them, and undoing a buy removes from it.
	 */
	ArrayList m_lBoughtParts = new ArrayList();

	GarageModule m_oGarageModule = null;

	/**
	 * Only sets the screen script path and the shared catalog; elements are looked up later in
	 * OnInit.
	 */
	GPShop()
	{
		m_sFileName = "data\\menu\\scr\\GPShop.scr";
		m_oShopItems = Items.ms_oItems;
	}

	public void OnInit()
	{
		super.OnInit();

		m_oGarageModule = League.GetInstance().m_GarageModule;

		m_oAccept = (UIButton)(GetElem (ID_ACCEPT_BTN));
		m_oBuy = (UIButton)(GetElem (ID_BUY_BTN));
		m_oSell = (UIButton)(GetElem (ID_SELL_BTN));
		m_oTune = (UIButton)(GetElem (ID_TUNE_BTN));
		m_oCancel = (UIButton)(GetElem (ID_CANCEL_BTN));

		m_oPartTypes = (GUIListBox)(GetElem(ID_PART_TYPES));
		m_oTransactions = (GUIListBox)(GetElem(ID_TRANSACTIONS));

		m_cSelectedPart = (GUISideSelector)(GetElem(ID_SELECTED_PART));
		m_cSelectedPart.SetLabel("");

		// The catalog models are placed and scaled at the garage's shop point once, before any
		// list is filled.
		m_oShopItems.PlaceAllParts (m_oGarageModule.m_vShopPartPoint);
		m_oShopItems.ScaleAllParts (m_oGarageModule.m_fShopPartScale);

		FillPartTypes ();

		// m_bInited is still false here, so FillPartModels fills the selector without calling
		// OnPartModel; m_oPlayerParts may still be null until Show runs.
		ShowShopParts ();

		m_bInited = true;
	}

	/**
	 * Spins the shop models by 30 times the frame's time delta, so a delta of 0.5 turns them by
	 * 15.
	 */
	void OnPostUpdate()
	{
		// крутим детали магазина
		m_oShopItems.RotateAllParts(GetTimeDelta()*30.0f);
	}

	void OnDestroy() {}

	/**
	 * Maps sender ids to handler names; the names passed to CallOnFrameEnd must match the methods
	 * below exactly.
	 */
	void OnUICommand (UIWindow oSender_, int nCommand_)
	{
		super.OnUICommand(oSender_, nCommand_);

		if (nCommand_ == 0)
		{
			if (oSender_.m_sId.equals("ID_BUTTON"))
			{
				// A generic ID_BUTTON is a list row; its grandparent's id tells whether it belongs
				// to the part-type list, and ShopTransaction data marks a transaction row.
				if (oSender_.m_wndParent.m_wndParent.m_sId.equals(ID_PART_TYPES))
				{
					CallOnFrameEnd("OnPartType");
				}
				else 
				if (oSender_.GetData() != null && oSender_.GetData() instanceof ShopTransaction)
				{
					// transaction list
					CallOnFrameEnd("OnClickTransactionList");
				}
			}
			else
			if (oSender_.m_sId.equals(ID_ACCEPT_BTN))
			{
				CallOnFrameEnd("OnAccept");
			}
			else
			if (oSender_.m_sId.equals(ID_BUY_BTN))
			{
				CallOnFrameEnd("OnBuy");
			}
			else
			if (oSender_.m_sId.equals(ID_SELL_BTN))
			{
				CallOnFrameEnd("OnSell");
			}
			else
			if (oSender_.m_sId.equals(ID_BET_BTN))
			{
				CallOnFrameEnd("OnBet");
			}
			
			else
			if (oSender_.m_sId.equals(ID_TUNE_BTN))
			{
				CallOnFrameEnd("OnTune");
			}
			else
			if (oSender_.m_sId.equals(ID_CANCEL_BTN) ||
				oSender_.m_sId.equals(ID_WIN_X))
			{
				CallOnFrameEnd("OnCancel");
			}
			else
			if (oSender_.m_sId.equals(ID_PLAYER_BTN))
			{
				CallOnFrameEnd("ShowPlayerParts");
			}
			else
			if (oSender_.m_sId.equals(ID_SHOP_BTN))
			{
				CallOnFrameEnd("ShowShopParts");
			}
			else
			if (oSender_.m_sId.equals(ID_SELECTED_PART) ||
				oSender_.m_sId.equals("ID_BTN_RIGHT") ||
				oSender_.m_sId.equals("ID_BTN_LEFT"))
			{
				CallOnFrameEnd("OnPartModel");
			}
		}
		else
		if (nCommand_ == 1)
		{
			// For command 1, only part-type rows react; it refills the models just as command 0
			// does.
			if (oSender_.m_sId.equals("ID_BUTTON"))
			{
				if (oSender_.m_wndParent.m_wndParent.m_sId.equals(ID_PART_TYPES))
				{
					CallOnFrameEnd("OnPartType");
				}
			}
		}
	}

	void OnUINotify (UIWindow oSender_, int nEvent_)
	{
		super.OnUINotify(oSender_, nEvent_);

		switch (nEvent_)
		{
			// Event 3 from the part-type list also refills the model selector for the newly chosen
			// type.
			case 3 :
				if (oSender_.m_sId.equals(ID_PART_TYPES))
				{
					CallOnFrameEnd("OnPartType");
				}
				break;
		}
	}


	// #transactions

	void OnAccept()
	{
		// Pending rows need a confirmation that commits them in OnYesDlg; with none, the shop
		// closes at once.
		if (m_oTransactions.GetItemCount() > 0)
		{
			YesNoDialog(T_ACCEPT, "&GPShop_DialogAccept&");
		}
		else
		{
			ClearAllTransactions();
			
			SetLight(false);
			m_oGUIModule.ShowPrevGUI();
			Hide ();
		}
	}

	/**
	 * Takes the selected catalog Item and charges its price truncated to int, so 1299.9 costs
	 * 1299. The method itself does not check cash; SetShopPart only disables the buy button.
	 */
	void OnBuy()
	{
		GUISideSelector.OptionInfo cOption = m_cSelectedPart.GetSelected();

		if (cOption == null)
			return;

		Item oItem = (Item)cOption.m_cData;

		if (oItem == null)
			return;

		// у игрока уже есть детали этого типа - спрашиваем подтверждение
		ArrayList aItems = m_oPlayerParts.GetParts (oItem);

		// If the player already owns parts for this item, the buy waits for a T_NEXT_PART
		// confirmation that names the first owned part. OnYesDlg then repeats the steps below, so
		// both copies must be changed together.
		if (aItems != null)
		{
			String s = Text.Get ( "&GPShop_DialogNextPart&\n\n" );

			Part p = (Part)(aItems.get(0));

			s += p.GetName() + "\n";

			YesNoDialog (T_NEXT_PART, s , true);
			return;
		}

		// The row stores a negative value; undoing it subtracts that value and so gives the price
		// back.
		AddTransaction (0 ,  oItem.m_sName, -(int)oItem.m_fPrice, oItem, null);

		m_fPalyerCash -= (int)oItem.m_fPrice;

		m_oPlayerParts.Add(oItem);

		m_lBoughtParts.add (oItem);

		// Redraws stats so the new ownership shows in the parameter comparison.
		OnPartModel();

		SetCash(m_fPalyerCash);

		m_bTransaction = true;

	}

	/**
	 * Sells the selected Part; the selector holds Part objects only while the player's parts are
	 * shown.
	 */
	void OnSell()
	{
		GUISideSelector.OptionInfo cOption = m_cSelectedPart.GetSelected();

		if (cOption == null)
		{
			return;
		}

		Part oPart = (Part)cOption.m_cData;

		if (oPart == null)
		{
			return;
		}

		// A part whose Item instance was bought since the last clear cannot be sold; the click
		// then does nothing.
		if (!IsNotBoughtYet (oPart.m_oItem))
		{
			// The sale amount is cost * sell rate * condition. For example, 1000 * 0.5 * 0.75
			// gives 375. The list row and cash both get the truncated int.
			AddTransaction (1, oPart.m_oItem.m_sName, (int)(oPart.GetCost()*SpeedwaySettings.m_fPartSellRate*oPart.GetCondition()), oPart.m_oItem, oPart);

			m_fPalyerCash += (int)(oPart.GetCost()*SpeedwaySettings.m_fPartSellRate*oPart.GetCondition());
			
			m_oPlayerParts.Remove(oPart);
			
			// Refills the player's list so the removed part disappears from the selector.
			OnPartType();
			
			m_bTransaction = true;
			SetCash(m_fPalyerCash);
		}
	}

	/**
	 * m_bIsBetting is set before Hide so that Hide leaves the garage view and light as they are;
	 * Show clears it.
	 */
	void OnBet()
	{
		m_bIsBetting = true;
		
		m_oGarageModule.ShowGUI(GUIModule.GUI_BETTING);
		this.Hide();
	}
	
	/**
	 * Charges the truncated tuning cost and raises the part's tune level at once, then redraws the
	 * stats; the button is disabled when cash is short, but this method does not check.
	 */
	void OnTune()
	{
		GUISideSelector.OptionInfo cOption = m_cSelectedPart.GetSelected();

		if (cOption == null)
			return;

		Part oPart = (Part)cOption.m_cData;

		if (oPart == null)
			return;

		AddTransaction (2, oPart.m_oItem.m_sName, -(int)oPart.GetCostTuning(), null, oPart);

		m_fPalyerCash -= (int)oPart.GetCostTuning();

		oPart.Tuning();

		OnPartModel();

		m_bTransaction = true;

		SetCash(m_fPalyerCash);
	}

	/**
	 * Pending rows need confirmation; the working copy is then discarded, because the next Show
	 * rebuilds it from the rider.
	 */
	void OnCancel()	
	{
		if (m_oTransactions.GetItemCount() > 0)
		{
			YesNoDialog(T_CANCEL, "&GPShop_DialogCancel&");
		}
		else
		{
			ClearAllTransactions();
			SetLight (false);
			m_oGUIModule.ShowPrevGUI();
			Hide ();
		}
	}

	void OnEscape()
	{
		OnCancel();
	}

	void OnExit() {}
	
	/**
	 * Yes on cancel clears the rows and leaves without writing anything to the rider; Hide turns
	 * the shop light off unless betting.
	 */
	void OnYesDlg (int nID_)
	{
		super.OnYesDlg(nID_);

		if (nID_ == T_CANCEL)
		{
			ClearAllTransactions();
			m_oGUIModule.ShowPrevGUI();
			Hide (); 
		}
		else
		if (nID_ == T_ACCEPT)
		{
			// Only here do the edited parts and cash reach the rider. Until accept, every buy,
			// sell and tune changes only m_oPlayerParts and m_fPalyerCash. The rider gets a copy, so
			// the shop's later changes stay its own until the next accept.
			GetPlayerRider().m_oParts = new Parts(m_oPlayerParts);
			GetPlayerRider().m_fCash = m_fPalyerCash;

			ClearAllTransactions();
			
			if (m_bShop)
			{
				ShowShopParts();
			}
			else
			{
				ShowPlayerParts();
			}
		}
		else
		if  (nID_ == T_NEXT_PART)
		{
		// Same steps as the direct buy in OnBuy, run after the player confirmed buying another
		// part of an owned kind.
		GUISideSelector.OptionInfo cOption = m_cSelectedPart.GetSelected();

		if (cOption == null)
			return;

		Item oItem = (Item)cOption.m_cData;

		if (oItem == null)
			return;

		AddTransaction (0 ,  oItem.m_sName, -(int)oItem.m_fPrice, oItem, null);

		m_fPalyerCash -= (int)oItem.m_fPrice;

		m_oPlayerParts.Add(oItem);

		m_lBoughtParts.add (oItem);

		OnPartModel();

		m_bTransaction = true;
		SetCash(m_fPalyerCash);
		}
	}

	/**
	 * In shop mode, each catalog parameter is compared with the player's selected part of the same
	 * type: higher shows a good bar from old to new, lower a bad bar from new to old, and equal a
	 * plain bar. In player mode, the value after the next tune is previewed.
	 */
	void OnPartModel()
	{
		if (m_bShop)
		{
			GUISideSelector.OptionInfo cOption = m_cSelectedPart.GetSelected();

			if (cOption == null)
				return;

			Item oItem = (Item)cOption.m_cData;

			if (oItem == null)
				return;

			SetShopPart(oItem.m_sName, oItem.m_fPrice);	

			if (m_oPlayerParts == null)
				return;

			// Without an owned part of this type, plain bars are drawn with no comparison.
			Part oPart = m_oPlayerParts.GetSelected(oItem.m_nType);

			int l = 0;

			for (l=0; l<oItem.GetParamCount(); ++l)
			{
				if (oPart == null)
				{
					SetPartParams(l+1, oItem.GetParamName(l), oItem.GetParamValue(l));
				}
				else
				{
					// Example: item value 0.8 against owned 0.6 gives d = 0.2, drawn as a good
					// change from 0.6 to 0.8.
					float d = oItem.GetParamValue(l) - oPart.GetShopParamValue(l);

					if (d == 0.0f)
					{
						SetPartParams(l+1, oItem.GetParamName(l), oItem.GetParamValue(l));
					}
					else
					if (d>0.0f)
					{
						SetPartParams(l+1, oItem.GetParamName(l), oItem.GetParamValue(l));
						SetPartParamsChange(l+1, oItem.GetParamName(l), oPart.GetShopParamValue(l), oItem.GetParamValue(l), true);
					}
					else
					{
						SetPartParams(l+1, oItem.GetParamName(l), oItem.GetParamValue(l));
						SetPartParamsChange(l+1, oItem.GetParamName(l), oItem.GetParamValue(l), oPart.GetShopParamValue(l), false);
					}
					
				}
			}
			
			// Rows past the item's parameter count are hidden up to slot 4; three parameters fill
			// slots 1 to 3 and hide slot 4.
			for (; l<4; ++l)
			{
				HidePartParams(l+1);
			}

			if (m_oVisItem != null)
			{
				m_oVisItem.Hide();
			}

			m_oVisItem = oItem;
			m_oVisItem.Show();

			((UIStatic)(GetElem(ID_PART_PRICE_LABEL))).SetText ("&GPShop_Price&");
		}
		else
		{
			GUISideSelector.OptionInfo cOption = m_cSelectedPart.GetSelected();

			if (cOption == null)
				return;

			Part oPart = (Part)cOption.m_cData;

			if (oPart == null)
				return;

			SetPlayerPart(oPart);	

			int l = 0;

			for (l=0; l<oPart.GetShopParamCount(); ++l)
			{
				// The preview appears only if the part can still be tuned; otherwise each row
				// shows its current value.
				if (!oPart.IsFullyTuned() && oPart.CanTuning())
				{
					SetPartParams(l+1, oPart.GetShopParamName(l), oPart.GetShopParamValue(l));

					float tunned = 0.0f;

					// Tune level 0 previews the first tuned value and level 1 the second; any
					// other level leaves the preview at 0.
					if (oPart.GetTuneLevel() == 0)
						tunned = oPart.m_oItem.GetParamTun(oPart.m_oItem.GetParamName(l));
					else
					if (oPart.GetTuneLevel() == 1)
						tunned = oPart.m_oItem.GetParamTun2(oPart.m_oItem.GetParamName(l));

					
					// The preview is compared with the item's base value, not with the part's
					// current shop value.
					float d = tunned - oPart.m_oItem.GetParamValue(l);

					if (d > 0.0f)
					{
						SetPartParamsChange(l+1, oPart.GetShopParamName(l), oPart.GetShopParamValue(l), tunned, true);
					}
					else
					{
						SetPartParamsChange(l+1, oPart.GetShopParamName(l), tunned, oPart.GetShopParamValue(l), false);
					}
				}
				else
				{
					SetPartParams(l+1, oPart.GetShopParamName(l), oPart.GetShopParamValue(l));
				}
			}
			
			for (; l<4; ++l)
			{
				HidePartParams(l+1);
			}

			if (m_oVisItem != null)
			{
				m_oVisItem.Hide();
			}

			// The visible model follows the part's Item, so owned parts share the catalog's model.
			m_oVisItem = oPart.m_oItem;
			m_oVisItem.Show();

			((UIStatic)(GetElem(ID_PART_PRICE_LABEL))).SetText ("&GPShop_Price_Sell&");
		}
	}

	void OnPartType()
	{
		FillPartModels();
	}

	/**
	 * Switches to the player's parts: shows sell, tune and the tune cost, hides buy, and refills
	 * the selector.
	 */
	void ShowPlayerParts()
	{
		m_bShop = false;

		((UIButton)(GetElem (ID_SHOP_BTN))).SetDisabled(false);
		((UIButton)(GetElem (ID_PLAYER_BTN))).SetDisabled(true);

		m_oBuy.SetVisible(false);
		m_oTune.SetVisible(true);
		m_oSell.SetVisible(true);

		((UIStatic)(GetElem (ID_PART_TUNE_VALUE))).SetVisible(true);
		((UIStatic)(GetElem (ID_PART_TUNE_LABEL))).SetVisible(true);

		FillPartModels();
	}

	/**
	 * Switches to the catalog: shows buy only, hides the tune cost, and refills the selector.
	 */
	void ShowShopParts()
	{
		m_bShop = true;

		((UIButton)(GetElem (ID_SHOP_BTN))).SetDisabled(true);
		((UIButton)(GetElem (ID_PLAYER_BTN))).SetDisabled(false);

		m_oBuy.SetVisible(true);
		m_oTune.SetVisible(false);
		m_oSell.SetVisible(false);

		((UIStatic)(GetElem (ID_PART_TUNE_VALUE))).SetVisible(false);
		((UIStatic)(GetElem (ID_PART_TUNE_LABEL))).SetVisible(false);

		FillPartModels();
	}

	//---------------------------

	public void SetCash(float fCash_)
	{
		((UIStatic)(GetElem(ID_CASH_VALUE))).SetText((long)fCash_ + "");
	}

	/**
	 * Hides the condition bar (slot 0) and disables buy when cash is below the price; 500 cash
	 * against a price of 800 disables it.
	 */
	public void SetShopPart(String sName_, float fPrice_)
	{
		((UIStatic)(GetElem(ID_PART_PRICE_VALUE))).SetText((int)fPrice_ + "");
		
		((UIStatic)(GetElem(ID_PART_PRICE_LABEL))).SetText ("&GPShop_Buy&");
		
		GetElem(ID_PARAM_VALUE+0).Hide();

		m_oBuy.SetDisabled(m_fPalyerCash < fPrice_);
	}

	/**
	 * Shows a sell price of item price times sell rate times condition, truncated to int.
	 */
	public void SetPlayerPart(Part oPart_)
	{
		((UIStatic)(GetElem(ID_PART_PRICE_LABEL))).SetText ("&GPShop_Sell&");

		((UIStatic)(GetElem(ID_PART_PRICE_VALUE))).SetText((int)(oPart_.m_oItem.m_fPrice*SpeedwaySettings.m_fPartSellRate*oPart_.GetCondition()) + "");
		// Condition is shown as a percent clamped at zero: 0.75 gives 75% and -0.1 gives 0%; the
		// bar gets the unclamped factor.
		if (oPart_.CanTuning())
		{
			((UIStatic)(GetElem(ID_PART_TUNE_VALUE))).SetText((int)(oPart_.GetCostTuning()) + "");
			((UIStatic)(GetElem(ID_CONDITION))).SetText((int)((oPart_.GetCondition()>0?oPart_.GetCondition():0)*100.0f) + "%");
			((GUIStatsBar)(GetElem(ID_PARAM_VALUE+0))).SetFactor(oPart_.GetCondition());
			GetElem(ID_CONDITION).MoveTop();
			GetElem(ID_PARAM_VALUE+0).Show();

			// Tune is disabled when cash is below the tuning cost, or whenever the part cannot be
			// tuned.
			m_oTune.SetDisabled(m_fPalyerCash < oPart_.GetCostTuning());
		}
		else
		{
			((UIStatic)(GetElem(ID_PART_TUNE_VALUE))).SetText("-");
			m_oTune.SetDisabled(true);
		}
	}

	/**
	 * Fills one parameter row (slots 1 to 4) with a plain bar and makes it visible.
	 */
	public void SetPartParams(int nPart_, String sParam_, float fValue_)
	{
			((UIStatic)(GetElem(ID_PARAM_NAME+nPart_))).SetText(sParam_);
			((GUIStatsBar)(GetElem(ID_PARAM_VALUE+nPart_))).SetFactor(fValue_);
	
			((UIStatic)(GetElem(ID_PARAM_NAME+nPart_))).Show();
			((GUIStatsBar)(GetElem(ID_PARAM_VALUE+nPart_))).Show();
	}

	/**
	 * Like SetPartParams, but the bar shows a range from fValue_ to fValueEnd_, good or bad by
	 * bGood.
	 */
	public void SetPartParamsChange(int nPart_, String sParam_, float fValue_, float fValueEnd_, boolean bGood)
	{
			((UIStatic)(GetElem(ID_PARAM_NAME+nPart_))).SetText(sParam_);
			
			if (bGood)
			{
				((GUIStatsBar)(GetElem(ID_PARAM_VALUE+nPart_))).SetGoodFactor(fValue_, fValueEnd_);
			}
			else
			{
				((GUIStatsBar)(GetElem(ID_PARAM_VALUE+nPart_))).SetBadFactor(fValue_, fValueEnd_);
			}

			((UIStatic)(GetElem(ID_PARAM_NAME+nPart_))).Show();
			((GUIStatsBar)(GetElem(ID_PARAM_VALUE+nPart_))).Show();
	}

	/**
	 * Hides both the name and the bar of one row.
	 */
	public void HidePartParams(int nPart_)
	{
			((UIStatic)(GetElem(ID_PARAM_NAME+nPart_))).Hide();
			((GUIStatsBar)(GetElem(ID_PARAM_VALUE+nPart_))).Hide();
	}

	//---------------------------

	private void FillPartModels()
	{
		// Rebuilds the model selector for the chosen part type from the catalog or from the
		// player's parts, and picks which entry is selected.
		m_cSelectedPart.Clear();

		if (m_bShop)
		{
			ArrayList aItems = m_oShopItems.GetItems(m_oPartTypes.GetSelection());

			for (int i=0; i<aItems.size(); i++)
			{
				Item oItem = (Item)(aItems.get(i));

				// GetNameExt also calls SetShopPart for each item, so the price text and buy
				// button end up set from the last item listed until OnPartModel runs.
				m_cSelectedPart.AddOption (GetNameExt(oItem), oItem);
			}

			if (m_cSelectedPart.GetOptionsCount()>0)
			{
				m_cSelectedPart.SetSelection (0);

				if (m_oVisItem != null)
					m_oVisItem.Show();
			}
			else
			{
				if (m_oVisItem != null)
					m_oVisItem.Hide();
			}
		}
		else
		{
			// In player mode, the equipped part of this type is selected; if several are equipped,
			// the last one wins.
			ArrayList aItems = m_oPlayerParts.GetParts(m_oPartTypes.GetSelection());
			boolean bAutoSelected = false;

			for (int i=0; i<aItems.size(); i++)
			{
				Part oPart = (Part)(aItems.get(i));

				String strEquipped = "";
				if (m_oPlayerParts.IsPartEquipped (oPart))
				{
					bAutoSelected = true;
					strEquipped = "  " + Text.Get("&ShopItemEquippedPart&");
				}

				m_cSelectedPart.AddOption ("  " + oPart.GetName() + strEquipped, oPart);

				// выбираем установленную деталь
				if (strEquipped.length() > 0)
				{
					m_cSelectedPart.SetSelection(i);
				}
			}

			// When an equipped part was chosen, or the list is empty, the model is hidden;
			// OnPartModel shows the model of the selection when m_bInited is true.
			if (bAutoSelected || m_cSelectedPart.GetOptionsCount()<=0)
			{
			if (m_oVisItem != null)
				m_oVisItem.Hide();
			}
			else
			{
				m_cSelectedPart.SetSelection (0);

				if (m_oVisItem != null)
					m_oVisItem.Show();
			}
		}

		// OnPartModel runs only after OnInit has finished, since it needs the player's parts and
		// all elements.
		if (m_bInited)
		{
			OnPartModel();
		}
	}

	/**
	 * Lists every type from Items.PART_TYPES with a two-space indent, stores the bare type as row
	 * data, and selects the first.
	 */
	private void FillPartTypes()
	{
		m_oPartTypes.SetEditState();
		m_oPartTypes.ExitEditState();

		m_oPartTypes.Clear();

		for (int i=0; i<Items.PART_TYPES.length; i++)
		{
			m_oPartTypes.AddItem("  " + Items.PART_TYPES[i], Items.PART_TYPES[i]);
		}

		if (m_oPartTypes.GetItemCount() > 0)
		{
			m_oPartTypes.SetSelection (0);
		}
	}

	//---------------------------

	private String GetNameExt (Item oItem_)
	{
		// Adds the owned count in brackets: an item owned twice shows as "  Name (2)"; without
		// player parts, only the bare name is returned.
		if (m_oPlayerParts != null)
		{
			int e = m_oPlayerParts.GetItemCount (oItem_);

			String name = "  " + oItem_.m_sName + (e==0?"":(" (" + e + ")"));

			SetShopPart (name, oItem_.m_fPrice);

			return name;
		}

		return oItem_.m_sName;
	}

	//---------------------------

	private Rider GetPlayerRider()
	{
		// The rider is fetched fresh from League on every call rather than cached.
		return ( League.GetInstance().GetPlayerRider() );
	}

	/**
	 * Sets the working cash and the label; the rider's cash changes only on accept.
	 */
	void _SetCash (float fCash_)
	{
		m_fPalyerCash = fCash_;

		SetCash(m_fPalyerCash);
	}

	float _GetCash () 
	{
		return m_fPalyerCash;
	}

	/**
	 * Does nothing if the scene has no SHOP_LIGHT object.
	 */
	void SetLight (boolean set)
	{
		LightObject l = (LightObject)GetObjectByName("SHOP_LIGHT");

		if (l != null)
		{
			if (set)
			{
				l.Enable();
			}
			else
			{
				l.Disable();
			}
		}
	}
	/**
	 * Starts a new session: the working cash and a new Parts built from the rider's parts, then
	 * the catalog view.
	 */
	public void Show()
	{
		m_bIsBetting = false;
		
		m_oGarageModule =  League.GetInstance().m_GarageModule;
		
		m_fPalyerCash = GetPlayerRider().m_fCash;
		m_oPlayerParts = new Parts (GetPlayerRider().m_oParts);

		m_bTransaction = false;

		SetLight(true);	

		SetCash(m_fPalyerCash);
	
		ShowShopParts();

		UIButton but;
		// Betting stays disabled while League already holds a bet card.
		but =  (UIButton)GetElem(ID_BET_BTN);
		if (but != null)
			but.SetDisabled(League.GetInstance().m_BetCard != null);
		
		super.Show();
	}
	/**
	 * After betting is entered, the garage view is kept for the return; otherwise the camera, the
	 * LCD and the light are reset and the model is hidden.
	 */
	public void Hide()
	{
		super.Hide();
		
		// при переходе к ставкам гараж не сбрасываем
		if (m_bIsBetting)
			return;

		if (m_oGarageModule != null)
		{
			m_oGarageModule.LookAt(GarageModule.CS_START);
			m_oGarageModule.m_LCD.SetSkin("OFF");
		}

		if (m_oVisItem != null)
		{
			m_oVisItem.Hide();
		}
			
		SetLight(false);
	}



///////////////////////
///  Работа с транзакциями.
	///////////////////////			

	void AddTransaction (int iType, String name, int value, Item ModifiedItem, Part ModifiedPart)
	{
		// Type 0 is a buy, 1 a sale and 2 a tune; any other type leaves the row's data null.
		ShopTransaction st = null;
		if (iType == 0)//Купили новую.
			st = new ShopTransaction(iType, ModifiedItem, null, null, value);
		else 
		if (iType == 1)//Продали.
			st = new ShopTransaction(iType, null, ModifiedItem, ModifiedPart, value);
		else	
		if (iType == 2)//Улучшили.
			st = new ShopTransaction(iType, null, null, ModifiedPart, value);
	
		// The row text is the name plus the signed value: -500 shows "-500" and 375 shows "+375".
		int id = m_oTransactions.AddItem ( name + "      " + (value >= 0?"+":"") + value, st);
		UIButton but = m_oTransactions.GetItem(id);

		if (but != null)
		{
			if (iType == 0)
				but.m_vTextColor.Set ( 1.0f, 0.2f, 0.0f );
			else
			if (iType == 1)
				but.m_vTextColor.Set ( 0.0f, 0.2f, 1.0f );
			else
			if (iType == 2)
				but.m_vTextColor.Set ( 0.3f, 0.3f, 0.0f );
			
			LogR("$$!$$ - YEAH\n");
		}
	}

	/**
	 * Reverses the clicked transaction, refunds or charges back its cash, and removes its row.
	 */
	void OnClickTransactionList()
	{
		int id = m_oTransactions.GetSelection();
		if (id == -1)
			return;
		UIButton but = m_oTransactions.GetItem(id);
		if (but != null)
		{
			ShopTransaction st = (ShopTransaction)but.GetData();
			switch (st.m_iType)
			{
				// Undoing a buy drops the item from the bought list and from the working parts.
				case 0:
							// удаляем из списка
							for(int i=0; i<m_lBoughtParts.size(); i++)
							{
								Item oItem = ( Item ) m_lBoughtParts.get(i);
								if (oItem == st.m_ItemBought)
									m_lBoughtParts.remove(i);
							}
											
							m_oPlayerParts.Remove(st.m_ItemBought);
							break;//Купили новую.
				// Undoing a sale adds the transaction's part back to the working parts.
				case 1:
							m_oPlayerParts.Add(st.m_PartTuned);
							break;//Продали.
				// Undoing a tune lowers the part's tune level again.
				case 2:
							st.m_PartTuned.UnTuning();
							break;//Улучшили.
			}
			// Subtracting the stored change reverses it: a buy of -500 gives 500 back, and a sale
			// of +375 takes 375.
			m_fPalyerCash -= st.m_fCashChange;
			m_oTransactions.RemoveItem(id);
			OnPartType();
			
			SetCash(m_fPalyerCash);
		}
	}

	/**
	 * Clears only the rows and the bought list; cash and parts are left as they are.
	 */
	void ClearAllTransactions()
	{
		m_oTransactions.Clear();
		m_lBoughtParts.clear();
	}

	/**
	 * Returns true when this exact Item instance was bought since the last clear; equal but
	 * separate items do not match.
	 */
	boolean IsNotBoughtYet (Item item)
	{
		for (int i=0; i<m_lBoughtParts.size(); i++)
		{
			Item oItem = ( Item ) m_lBoughtParts.get(i);
			if (oItem == item)
				return true;
		}

		return false;
	}

	/**
	 * Sums the repair cost of every working part over part types 0 through 7.
	 */
	float GetCostRepairAll()
	{
		float fSum = 0.0f;

		for (int k=0; k<8; k++)
		{
			ArrayList vList = m_oPlayerParts.GetParts(k);

			for (int i=0; i<vList.size(); i++)
			{
				Part oRider = (Part)vList.get(i);

				fSum += oRider.GetCostRepair();
			}
		}

		return fSum;
	}

	/**
	 * Makes Hide skip the garage reset while the betting screen is open.
	 */
	boolean m_bIsBetting = false;
}
