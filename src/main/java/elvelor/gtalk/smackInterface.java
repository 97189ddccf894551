/*
 * Wraps one Smack XMPPConnection used to log in and send text commands to a single peer. The
 * constructor only configures the connection (host from the system property gtalk.host with a
 * default, TLS required, SASL off). GtalkLogin connects, logs in, adds the peer to the roster and
 * keeps a Chat with it in newChat. SendCmdMessage relies on that earlier successful login,
 * reconnects if needed and sends through newChat. Every method reports its outcome as a ReturnCode
 * value instead of throwing.
 */
package elvelor.gtalk;

import android.util.Log;

import java.util.Collection;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;

public class smackInterface {
	public Chat newChat;
	public XMPPConnection con;
	public ChatManager chatmanager;
	
	public smackInterface()
	{
		ConnectionConfiguration config = new ConnectionConfiguration(System.getProperty("gtalk.host", "talk.google.com"), 5222, "gmail.com");
		config.setSASLAuthenticationEnabled(false);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		con = new XMPPConnection(config);
	}
	
	private final String TAG = "smackInterface";
	public final boolean LogSwitch = true;
	
	public final void LOG(String Str)
	{
		if(LogSwitch)
			Log.v(TAG, Str);
	}
	
	public int GtalkLogin(String name, String pass, final String croleHost) {
		// Keeps only the part before the first domain suffix: with idx 5 the loop copies 5 chars
		// and the new String takes exactly those.
		int idx = name.indexOf("@gmail.com");
		// @格式为[user_name]@gmail.com,此格式为合法的名字
		if (idx != -1) {
			// 需要去掉@gmail.com
			char[] name_array = new char[name.length()];
			char[] array = name.toCharArray();

			for (int i = 0; i < idx; ++i) {
				name_array[i] = array[i];
			}
			name = new String(name_array, 0, idx);
		}
		// An already connected instance returns success at once, without logging in again or
		// recreating newChat.
		if(con.isConnected()  == true)
		{
			LOG("con.isConnected() == true");
			return ReturnCode.RET_SMACK_SUCCESS;
		}else{
			try {
				con.connect();
			} catch (XMPPException connExcept) {
				System.out.println("err mesg >>>>>>>>>>>>="
						+ connExcept.getMessage() + "err code ="
						+ connExcept.getCause());
				connExcept.printStackTrace();
				// A connect failure stops here, before any login is attempted.
				return ReturnCode.RET_SMACK_SERVER_UNREACHBALE;
			}
	
			try {
				con.login(name, pass);
			} catch (XMPPException loginExcept) {
				System.out.println("err mesg ---------------->="
						+ loginExcept.getMessage() + "err code =%d"
						+ loginExcept.getCause());
				loginExcept.printStackTrace();
				// Disconnecting means a later call connects again instead of taking the early
				// success return.
				con.disconnect();
				return ReturnCode.RET_SMACK_USERNAME_PASS_FAULT;
			}
			System.out.println("Authenticated = " + con.isAuthenticated());
			// An empty peer name fails even after authentication succeeded, and the connection is
			// closed.
			if(croleHost.length() == 0)
			{
				con.disconnect();
				return ReturnCode.RET_SMACK_SERVER_SERVER_FAULT;
			}
	
			// ----------------------------
			// 对Roster进行操作
			Roster roster = con.getRoster();
	
			// 补全为[user_name]@gmail.com格式
			String croleHost1;
			// Adds the domain suffix when it is missing, so "pc" becomes "pc" followed by it.
			int idx1 = croleHost.indexOf("@gmail.com");
			if (idx1 == -1) {
				croleHost1 = croleHost + "@gmail.com";
			} else {
				croleHost1 = croleHost;
			}
			try {
				// A roster failure is only printed; the login still goes on.
				roster.createEntry(croleHost1, croleHost1, null);
			} catch (XMPPException e1) {
				e1.printStackTrace();
			}
	
			roster.addRosterListener(new RosterListener() {
				public void entriesDeleted(Collection<String> addresses) {
				}
	
				public void entriesUpdated(Collection<String> addresses) {
				}
	
				public void presenceChanged(Presence presence) {
					System.out.println("Presence changed: "
							+ presence.getFrom() + ":"
							+ presence.getStatus() + ":" + presence.getType()
							+ ":" + presence.getMode());
				}
	
				@Override
				public void entriesAdded(Collection<String> addresses) {
					// 設定對方狀態為available
					// 請求授權
	
					String user = "";
					// Only the first added address gets the subscribe request; with an empty
					// collection user stays "".
					for (String address : addresses) {
						user = address;
						break;
					}
					Presence response = new Presence(Presence.Type.subscribe);
					response.setTo(user);
					response.setMode(Presence.Mode.available);
	
					con.sendPacket(response);
				}
	
			});
	
			// 创建Chat
			ChatManager chatmanager = con.getChatManager();
			String fdname;
			int idx2 = croleHost.indexOf("@gmail.com");
			if (idx2 == -1) {
				fdname = croleHost + "@gmail.com";
			} else {
				fdname = croleHost;
			}
			// newChat is the chat SendCmdMessage writes to; incoming messages are only printed to
			// stderr.
			newChat = chatmanager.createChat(fdname, new MessageListener() {
				public void processMessage(Chat chat, Message message) {
					System.err.println("Received Message :<" + message.getBody()
							+ ">");
				}
			});
	
			return ReturnCode.RET_SMACK_SUCCESS;
		}
	}	

	/**
	 * Closes the connection passed in, which need not be this instance's con.
	 */
	public int GtalkLogout(XMPPConnection con) {
		con.disconnect();
		return ReturnCode.RET_SMACK_SUCCESS;
	}

	public int SendCmdMessage(String sendTxt) {
		if (con.isConnected() == false) {
			LOG("con.isConnected() == false");
			try {
				// 连接已断开，重新连接；Smack 会用上次的帐号自动重新登录
				con.connect();
			} catch (XMPPException connExcept) {
				connExcept.printStackTrace();
			}
			LOG("CHECK OUT");
			// A failed reconnect is swallowed above and detected here by checking the state again.
			if (con.isConnected() == false) {
				LOG("CHECK FAILED AGAIN");
				return ReturnCode.RET_SMACK_SERVER_UNREACHBALE;
			}
			LOG("CHECK SUCCESS");
		}
		try {
			// gtalk服务器已经登录，在这里转发消息
			Message message = new Message();
			message.setBody(sendTxt);
			// Every message carries the same fixed property pair along with its body.
			message.setProperty("attribute", "value");
			newChat.sendMessage(message);
		} catch (XMPPException e) {
			e.printStackTrace();
			// A send failure maps to RET_SMACK_SERVER_SERVER_FAULT.
			return ReturnCode.RET_SMACK_SERVER_SERVER_FAULT;
		}
		return ReturnCode.RET_SMACK_SUCCESS;
	}
}
