/*
 * Shows the login screen, fills its three text fields from saved preferences and, while the stored
 * start flag is true, opens the guidance activity for a result whose action decides whether
 * guidance appears on later launches. A login click copies the fields into the static name, pass
 * and serverHostName, puts a new smackInterface in the static smack field and runs the login on
 * the single network executor. The result is posted back to the UI thread, which either finishes
 * this activity and opens elvelor_2 or opens Info with the error code. The fields are saved on
 * every onStop, so what gets stored depends on the checkbox at that moment.
 */
package elvelor.gtalk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class login extends Activity {
	/**
	 * Replaced on every login click, so each attempt starts from a new, unconnected instance.
	 */
	public static smackInterface smack;
	//指定使用那种消息传递方式，此为默认方式
	public static int MsgTransmitType = 0;
	private CheckBox mCheckBox;
	private Button startButton = null;
	private EditText loginname;
	private EditText loginpass;
	private EditText loginServerHostName;
	public static String name;
	public static String pass;
	public static String serverHostName;
	//是否需要引导界面的标识，默认是true，需要显示引导界面
	public static boolean IsNeedGuide = true;
	//连接、登录和发送命令都在此线程上依次执行，不占用主线程
	public static final ExecutorService network = Executors.newSingleThreadExecutor();
	
	/**
	 * Request code passed to startActivityForResult and checked in onActivityResult.
	 */
	private static final int GUIDANCE_PAGE = 0;
	
	//创建Stroe XML文件的属性
	public static final String SETTING_INFOS = "SETTING_Infos";  
	public static final String NAME = "name";  
	public static final String PASS = "password"; 
	public static final String SERVERHOSTNAME = "servername";
	
	public static final String STARTING_INFOS = "STARTING_Infos";  
	public static final String START_STATUS = "startStatus"; 
	
	//创建帮助菜单item标识
	private static final int MENU_HELP = Menu.FIRST;
	
	//Store save(保持信息到store)
	public void writeStoreInfo(EditText Ename,EditText Epass,EditText Ehostname)
	{  
		// Checked saves all three fields; unchecked clears only the password, so the name and host
		// from the last checked save stay stored.
		if(mCheckBox.isChecked()){
			SharedPreferences settings = getSharedPreferences(SETTING_INFOS, MODE_PRIVATE);  
			settings.edit().putString(NAME, Ename.getText().toString())
			.putString(PASS, Epass.getText().toString())
			.putString(SERVERHOSTNAME,Ehostname.getText().toString())
			.commit();
		}
		else
		{
			SharedPreferences settings = getSharedPreferences(SETTING_INFOS, MODE_PRIVATE);  
			// Putting null removes the key, so readStoreInfo later falls back to "" for the
			// password.
			settings.edit().putString(PASS, null).commit();
		}
	}
	 
	//Store load(从store中读信息)
	public void readStoreInfo(EditText Ename,EditText Epass,EditText Ehostname)
	{
		// Missing keys default to "", so the fields are empty on the first run.
		SharedPreferences settings = getSharedPreferences(SETTING_INFOS, MODE_PRIVATE);  
		String name = settings.getString(NAME, ""); 
		String password = settings.getString(PASS, ""); 
		String hostname = settings.getString(SERVERHOSTNAME, ""); 
		
		Ename.setText(name);
		Epass.setText(password);
		Ehostname.setText(hostname);
	}
	
	//将是否需要引导界面的布尔值写到Store中
	public void writeStartStatus(boolean IsNeedGuide)
	{
		SharedPreferences settings = getSharedPreferences(STARTING_INFOS, MODE_PRIVATE);  
		settings.edit().putBoolean(START_STATUS, IsNeedGuide).commit();
	}
	
	//程序每次启动时读Store中是否需要引导的布尔值
	public Boolean readStartStatus()
	{
		SharedPreferences settings = getSharedPreferences(STARTING_INFOS, MODE_PRIVATE);  
		
		// Defaults to true, so guidance opens on every launch until a NOSHOWGUIDANCE result stores
		// false.
		return settings.getBoolean(START_STATUS, true);
	}
	
	private final String TAG = "login";
	public final boolean LogSwitch = true;
	
	public final void LOG(String Str)
	{
		if(LogSwitch)
			android.util.Log.v(TAG, Str);
	}
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		LOG("------------------------->login onCreate");		
		startButton = (Button) findViewById(R.id.loginButton);
		startButton.setOnClickListener(new LoginSocketListener());
		//登录用户名控件
		loginname = (EditText) findViewById(R.id.usernameEdit);
		//登录密码控件
		loginpass = (EditText) findViewById(R.id.passwordEdit);
		//控制端的主机名称控件
		loginServerHostName = (EditText) findViewById(R.id.controledHostNameEdit);
		//是否保存用户信息控件
		mCheckBox = (CheckBox) findViewById(R.id.saveNamePass);
		// Forced on at each creation, so fields are saved at onStop unless the user unchecks it
		// first.
		mCheckBox.setChecked(true);
		
		//读声Store中保存的数据
		readStoreInfo(loginname,loginpass,loginServerHostName);
		
		if(readStartStatus() == true){
			Intent intent = new Intent(login.this,guidance.class);  
            startActivityForResult(intent, GUIDANCE_PAGE);
		}
		
	 }
	
	@Override  
	protected void onStop() {  
		super.onStop();  
		// Saving here covers every way of leaving the screen, including the finish() after a
		// successful login.
		writeStoreInfo(loginname,loginpass,loginServerHostName);   
	}
	
	/** 处理从引导界面返回时传过来的数据 */ 
	@Override  
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {  
	
	  if (requestCode == GUIDANCE_PAGE) {  
	   // A cancelled result leaves the stored flag unchanged; any other result is read through the
	   // returned intent's action.
	   if (resultCode != RESULT_CANCELED) {  
	    String action = data.getAction();  
	    if(action.equals(guidance.NOSHOWGUIDANCE)){  
	    	LOG("-------------->no show guidance again");
	    	writeStartStatus(false);
	    }  
	    else if(action.equals(guidance.LATERSHOWGUIDANCE)){ 
	    	// Keeps the flag true so guidance opens again next launch; any other action changes
	    	// nothing.
	    	writeStartStatus(true);
	    	LOG("-------------->later show guidance again");
	     
	    }  
	   }
	 }  
	}  

	//创建帮助菜单选项   
	@Override  
    public boolean onCreateOptionsMenu(Menu menu) {  
         
        menu.add(Menu.NONE, MENU_HELP, Menu.NONE, R.string.menu_help);  
         
        super.onCreateOptionsMenu(menu);  
        return true;  
    }  
	
	//处理帮助菜单被选中之后的实现   
    @Override  
    public boolean onOptionsItemSelected(MenuItem item) {  
        switch (item.getItemId()) {
            case MENU_HELP:   
            	// Help opens guidance without asking for a result, so choices made there never
            	// update the stored flag.
            	Intent intent = new Intent(login.this,guidance.class);  
                startActivity(intent);          
                return true;  
        }  
         
        // Returning false for other ids leaves them for other handlers.
        return false;  
    }  

	//button响应处理类
	class LoginSocketListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Log.d("TCP", "Login click");			
			// The fields are read here on the UI thread and the runnable uses only the static
			// copies.
			smack = new smackInterface();
			name = loginname.getText().toString();
			pass = loginpass.getText().toString();
			serverHostName = loginServerHostName.getText().toString();
			// The executor has one thread, so this login waits behind any task queued earlier and
			// later tasks wait for it.
			network.execute(new Runnable() {
				public void run() {
					final int ret;
					if(MsgTransmitType == 0)
						ret = smack.GtalkLogin(name, pass,serverHostName);
					else
						ret = gappInterface.Login(name, pass);
					// Finishing and starting activities happen back on the UI thread.
					runOnUiThread(new Runnable() {
						public void run() {
							// Only RET_SMACK_SUCCESS moves on; finish() removes this screen so
							// back does not return to it.
							if(ret == ReturnCode.RET_SMACK_SUCCESS)
							{
								Intent intent = new Intent(login.this,elvelor_2.class);
								login.this.finish();
								startActivity(intent);
							}
							else
							{
								LOG("send err code =[" + ret + "]");
								// Info receives the code as an int extra under "infoCode".
								Intent intent = new Intent(login.this,Info.class);
								//限定数据传递对象
						    	Bundle bundle = new Bundle();
						    	//将错误码传递过去
						    	bundle.putInt("infoCode", ret);
						    	//把封装了错误码的bundle添加到intent中
						    	intent.putExtras(bundle);
								login.this.startActivity(intent);
							}
						}
					});
				}
			});
		}
	}


}
