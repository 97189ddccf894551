/*
 * Login and SendCmdMessage URL-encode their fields into one form body and pass it to post. post
 * opens a new connection on every call, so no session or state is kept between calls.
 */
package elvelor.gtalk;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Relay transport: each call is one form POST to the relay web app at the system property
 * gapp.url, and its HTTP status becomes a ReturnCode.
 */
public class gappInterface {
	private static final String TAG = "gappInterface";
	public static final boolean LogSwitch = true;

	public static final void LOG(String Str)
	{
		if(LogSwitch)
			Log.v(TAG, Str);
	}

	public static int Login(String name, String pass) {
		return post("login", "name=" + encode(name) + "&pass=" + encode(pass));
	}

	public static int SendCmdMessage(String name, String pass, String sendTxt) {
		return post("send", "name=" + encode(name) + "&pass=" + encode(pass) + "&msg=" + encode(sendTxt));
	}

	/**
	 * UTF-8 is always supported in Java, so the checked exception is only rethrown unchecked.
	 * Encoding stops an & or = in a password from splitting the form.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int post(String path, String form) {
		// The base URL must end with a slash, because the path is appended to it with nothing in
		// between.
		String url = System.getProperty("gapp.url", "http://localhost:8080/") + path;
		int status;
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			status = con.getResponseCode();
			con.disconnect();
		} catch (IOException e) {
			LOG("relay unreachable: " + e);
			// Any I/O failure, whether connecting, writing the body or reading the status, counts
			// as unreachable.
			return ReturnCode.RET_SMACK_SERVER_UNREACHBALE;
		}
		LOG(path + " -> HTTP " + status);
		// Only 200 is success. 401 and 403 mean wrong credentials, and any other status, such as
		// 404 or 500, is a server fault.
		if (status == HttpURLConnection.HTTP_OK)
			return ReturnCode.RET_SMACK_SUCCESS;
		if (status == HttpURLConnection.HTTP_UNAUTHORIZED || status == HttpURLConnection.HTTP_FORBIDDEN)
			return ReturnCode.RET_SMACK_USERNAME_PASS_FAULT;
		return ReturnCode.RET_SMACK_SERVER_SERVER_FAULT;
	}
}
