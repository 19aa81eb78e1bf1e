/*
 * Routes incoming master-client messages to the right server connector and reacts to each
 * statement type. InterpretStatement matches the sender against the MasterClient's GLS addresses
 * (port 28702) or AS addresses (port 28701), stores the matching address, index and connector in
 * fields, then hands the statement to the base interpreter. The Method_ handlers read those fields
 * and the stored Message, so they depend on InterpretStatement having set them for the current
 * message. The handlers update connector state and answers, and the AS handlers also queue replies
 * through mc.Talker and choose the MasterClient's current AS connector.
 */
import java.net.InetAddress;

public class MClientStatementInterpreter extends StatementInterpreter
{
  /**
   * These fields describe the sender of the message being interpreted and are overwritten on every
   * matched message.
   */
  private MasterClient mc;
  private MClientMessageReader Message;
  private InetAddress AServerAddress;
  private int AServerNr;
  private MClientASConnector ASConnector;
  private InetAddress GLServerAddress;
  private int GLServerNr;
  private MClientGLSConnector GLSConnector;

  public MClientStatementInterpreter(MasterClient mc)
  {
    this.mc=mc;
  }

  public void InterpretStatement(MClientMessageReader Message)
  {
    this.Message=Message;
    if(Message.GetPort()==28702)
    {
      // The loop does not stop at a match, so an address listed in two slots causes the statement
      // to be interpreted once per slot. Messages on other ports, or from unlisted addresses or
      // ones without a connector, are dropped silently.
      for(int GLServerNr=0;GLServerNr<mc.GLServerAddresses.length;GLServerNr++)
      {
        if(mc.GLServerAddresses[GLServerNr]!=null)
        {
          if(Message.GetAddress().equals(mc.GLServerAddresses[GLServerNr]))
          {
            GLServerAddress=mc.GLServerAddresses[GLServerNr];
            this.GLServerNr=GLServerNr;
            GLSConnector=mc.GetGLSConnector(GLServerNr);
            if(GLSConnector!=null)
            {
              MCLog.MessageLn(5,"[MClientStatementInterpreter.InterpretStatement] "+
                              "IN message form "+GLServerNr+" GLS: "+
                              (new StatementToText()).GetText(Message.GetStatement()));
              super.InterpretStatement(Message.GetStatement());
              MCLog.MessageLn(5,"[MClientStatementInterpreter.InterpretStatement] "+
                              "OUT");
            }
          }
        }
      }
      return;
    }
    if(Message.GetPort()==28701)
    {
      for(int AServerNr=0;AServerNr<mc.AServerAddresses.length;AServerNr++)
      {
        if(mc.AServerAddresses[AServerNr]!=null)
        {
          if(Message.GetAddress().equals(mc.AServerAddresses[AServerNr]))
          {
            AServerAddress=mc.AServerAddresses[AServerNr];
            this.AServerNr=AServerNr;
            ASConnector=mc.GetASConnector(AServerNr);
            if(ASConnector!=null)
            {
              MCLog.MessageLn(5,"[MClientStatementInterpreter.InterpretStatement] "+
                              "IN message from "+AServerNr+" AS: "+
                              (new StatementToText()).GetText(Message.GetStatement()));
              super.InterpretStatement(Message.GetStatement());
              MCLog.MessageLn(5,"[MClientStatementInterpreter.InterpretStatement] "+
                              "OUT");
            }
          }
        }
      }
      return;
    }
  }

  protected void Method_S_FREE_ANSWER()
  {
    GLSConnector.SetAnswer(3);
    GLSConnector.SetAnswered(true);
    GLSConnector.SetFreeAnswer(Message.Data_S_FREE_ANSWER.GetAnswer());
  }

  protected void Method_S_AS_FOUND()
  {
    ASConnector.SetAnswer(4);
    ASConnector.SetAnswered(true);
    mc.SetCurrentASConnector(AServerNr);
  }

  protected void Method_S_GLS_FOUND()
  {
    GLSConnector.SetAnswer(2);
    GLSConnector.SetAnswered(true);
  }

  protected void Method_S_GS_LIST()
  {
    GLSConnector.SetAnswered(true);
    // Answered is set even for a stale reply, but the server list is added only when the reply's
    // message number matches the one the connector is waiting for.
    if(GLSConnector.GetMessageNr()
    ==Message.Data_S_GS_LIST.GetMessageNr())
    {
      mc.GameServers.AddGameServers(Message);
    }
  }

  protected void Method_S_GAME_CREATED()
  {
    GLSConnector.SetState(2);
    GLSConnector.SetAnswer(1);
    GLSConnector.SetAnswered(true);
  }

  protected void Method_S_GC_ACTIVITY()
  {
    // Joiner state is 1 for an active client and 2 otherwise, keyed by client ID and PID.
    if(Message.Data_S_GC_ACTIVITY.IsClientActive())
    {
      mc.JoinersList.SetState(Message.Data_S_GC_ACTIVITY.GetClientID(),
                              1,
                              Message.Data_S_GC_ACTIVITY.GetClientPID());
    }
    else
    {
      mc.JoinersList.SetState(Message.Data_S_GC_ACTIVITY.GetClientID(),
                              2,
                              Message.Data_S_GC_ACTIVITY.GetClientPID());
    }
    ASConnector.SetAnswered(true);
  }

  protected void Method_S_RU_ACTIVE()
  {
    // The reply, built with composer type 100, goes back to the same AS on port 28701 and only
    // when the queried ID is this connector's ID.
    if(Message.Data_S_RU_ACTIVE.GetID()==ASConnector.GetID())
    {
      if(AServerAddress!=null)
      {
        mc.Talker.AddMessageToSend(new MClientMessageComposer(1,
                                                     100,
                                                     AServerAddress,
                                                     28701,
                                                     ASConnector.GetID()));
      }
    }
  }

  protected void Method_S_YOUR_ID()
  {
    if(mc.CancelAuthorization==false)
    {
      if(AServerAddress!=null)
      {
        // Only a connector in state 1 takes the ID and key, and a successful reply moves it to
        // state 2, so a repeated S_YOUR_ID is ignored.
        if(ASConnector.GetState()==1)
        {
          ASConnector.SetID(Message.Data_S_YOUR_ID.GetID());
          byte[] temp=mc.CommonPublicKey.Decrypt(Message.Data_S_YOUR_ID.GetN());
          // Each decrypted value must end with Digest2 followed by Digest1. Those two trailing
          // bytes are stripped: a 10-byte result gives an 8-byte value built from bytes 0 to 7. If
          // either check fails, nothing is sent and the state is unchanged.
          if(temp!=null&&temp.length>=2&&
             temp[temp.length-1]==NetSettings.Digest1&&
             temp[temp.length-2]==NetSettings.Digest2)
          {
            byte[] en=new byte[temp.length-2];
            int i;
            for(i=0;i<en.length;i++)
            {
              en[i]=temp[i];
            }
            temp=mc.CommonPublicKey.Decrypt(Message.Data_S_YOUR_ID.GetE());
            if(temp!=null&&temp.length>=2&&
               temp[temp.length-1]==NetSettings.Digest1&&
               temp[temp.length-2]==NetSettings.Digest2)
            {
              byte[] e=new byte[temp.length-2];
              for(i=0;i<e.length;i++)
              {
                e[i]=temp[i];
              }
              PublicKey key=new PublicKey(en,e);
              MClientMessageComposer m;
              m=new MClientMessageComposer(1,
                                           25,
                                           AServerAddress,
                                           28701);
              // mc.Key is encrypted with the public key rebuilt from the server-supplied n and e
              // and sent as CDKEY data (composer type 25) with the connector's ID.
              m.Get_CDKEY_Data().SetData(ASConnector.GetID(),
                                         key.Encrypt(mc.Key));
              mc.Talker.AddMessageToSend(m);
              ASConnector.SetState(2);
              mc.Sleep=360;
            }
          }
        }
      }
    }
  }

  protected void Method_S_AUTHORIZED()
  {
    if(mc.CancelAuthorization==false)
    {
      ASConnector.SetState(3);
      ASConnector.SetAnswer(1);
      ASConnector.SetAnswered(true);
      // The first authorized AS becomes current, and only then does the master client start, with
      // Sleep set to 120.
      if(mc.GetCurrentASConnector()==null)
      {
        mc.SetCurrentASConnector(AServerNr);
        mc.Sleep=120;
        mc.start();
      }
    }
  }

  protected void Method_S_KEY_IN_USE()
  {
    ASConnector.SetAnswerInfo(Message.Data_S_KEY_IN_USE.GetHost());
    ASConnector.SetState(0);
    ASConnector.SetAnswer(3);
    ASConnector.SetAnswered(true);
    // A rejected AS still becomes current if none is set yet. Its state is reset to 0, and the
    // host or reason is kept as answer info.
    if(mc.GetCurrentASConnector()==null)
    {
      mc.SetCurrentASConnector(AServerNr);
    }
  }

  protected void Method_S_INVALID_KEY()
  {
    ASConnector.SetAnswerInfo(Message.Data_S_INVALID_KEY.GetReason());
    ASConnector.SetState(0);
    ASConnector.SetAnswer(2);
    ASConnector.SetAnswered(true);
    if(mc.GetCurrentASConnector()==null)
    {
      mc.SetCurrentASConnector(AServerNr);
    }
  }
}
