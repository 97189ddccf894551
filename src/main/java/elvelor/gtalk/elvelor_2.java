/*
 * Turns button presses and swipe gestures into integer command codes. Each code is packed into 4
 * bytes by IDtype.int2byte, turned into a hex string and passed to elvelorSendMessage, which
 * queues the send on login.network. A nonzero result is handed back to the UI thread and opens
 * Info with that code. Touch handling stores the down position in StartX/StartY and compares it
 * with the up position. The options menu opens guidance.
 */
package elvelor.gtalk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class elvelor_2 extends Activity{
	/**
	 * Enter sends command 110. The back, start-PPT and stop-PPT listeners below follow the same
	 * encode-and-send steps with 111, 112 and 113.
	 */
	class enterSocketListener implements View.OnClickListener {

		public void onClick(View v) {
			  Log.d("TCP", "enter click");
			  byte[] da=new byte[4];
			  IDtype.int2byte(110,da);
			  String sd=IDtype.Bytes2HexString(da);
			  elvelorSendMessage(sd);
			  LOG("SEND"+sd);
		    }

		
	}
	public enum Cmd_e {
		D_NONE,
		D_UP,
		D_DOWN,
		D_LEFT,
		D_RIGHT,
		D_ESC,
		D_F1,
		D_F2,
		D_F3,
		D_F4,
		D_F5,
		D_F6,
		D_F7,
		D_F8,
		D_F9,
		D_F10,
		D_F11,
		D_F12,
		D_MAX
	}
	
	String opcmd[]={"none","up","down"};
	Cmd_e cmd_id;
	private final String TAG="Elvelor";
	public final boolean LogSwitch=true;
	
	public final void LOG(String Str) {
		if (LogSwitch)
			Log.v(TAG, Str);
	}

	private static final int MENU_HELP = Menu.FIRST;
	private Button startButton=null;
	/**
	 * Position of the last ACTION_DOWN. It is reset to 0 after each ACTION_UP.
	 */
	private float StartX=0.0F;
	private float StartY=0.0F;

	private void displayInfoBox(int ret) {
		 Intent it= new Intent(this,Info.class);
		 // Info reads this key with getInt, so the value put here must stay an int.
		 it.putExtra("infoCode", ret);
		 startActivity(it);
	}
	
	/**
	 * MsgTransmitType 0 sends through login.smack. Any other value sends through gappInterface
	 * with the saved login.name and login.pass. The send runs on login.network, in the order of
	 * the commands.
	 */
	void  elvelorSendMessage(final String sendTxt) {
		login.network.execute(new Runnable() {
			public void run() {
			    // ret is final so the nested UI Runnable can capture it after the send returns.
			    final int ret;
			    if( login.MsgTransmitType==0)
			    {
			     ret=login.smack.SendCmdMessage(sendTxt);
			    }
			    else
			    {
			    	ret=gappInterface.SendCmdMessage(login.name, login.pass, sendTxt);
			    	
			    }
			    // Any non-zero result opens Info with that code as infoCode.
			    if (ret !=ReturnCode.RET_SMACK_SUCCESS) runOnUiThread(new Runnable() {
			    	public void run() {
			    		displayInfoBox(ret);
			    	}
			    });
			}
		});
	  }
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// startButton is reused as a scratch reference for all four buttons, so after onCreate it
		// points to the stop-PPT button.
		startButton = (Button)findViewById(R.id.enterButton);
		startButton.setOnClickListener(new enterSocketListener());
		startButton = (Button)findViewById(R.id.backButton);
		startButton.setOnClickListener(new backButtonListener());
	
		startButton = (Button)findViewById(R.id.startpptButton);
		startButton.setOnClickListener(new starPPTListener());
		startButton = (Button)findViewById(R.id.stoppptButton);
		startButton.setOnClickListener(new stopPPTListener());
		
	 
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LOG("execute into the function onTouchEvent");
		// minimum swipe distance for a gesture
		final float distance=80;
		int action = event.getAction();
		float PositionX=event.getX();
		float PositionY=event.getY();
	
		switch (action) {

			case MotionEvent.ACTION_DOWN: {
	
				LOG("execute to MotionEvent.ACTION_DOWN in function onTouchEvent");
				StartX=PositionX;
				StartY=PositionY;
				LOG("StartX = "+StartX);
				LOG("StartY = "+StartY);
	
				LOG("execute outof the function onTouchEvent, and true");

				// Command 108 is only encoded and logged here; no send happens on touch-down.
				byte[] da=new byte[4];
				IDtype.int2byte(108,da);
				String sd=IDtype.Bytes2HexString(da);
				LOG("SEND"+sd);
				
				return true;
			}
			case MotionEvent.ACTION_MOVE: {
				LOG("execute to MotionEvent.ACTION_MOVE in function onTouchEvent");
				LOG("PositionX is: "+PositionX);
				LOG("PositionY is: "+PositionY);
				LOG("execute outof the function onTouchEvent, and true");
				return true;
			}
			case MotionEvent.ACTION_UP: {
				LOG("execute to MotionEvent.ACTION_UP in function onTouchEvent");
				LOG("PositionX - StartX is: "+(PositionX - StartX));
				LOG("PositionY - StartY is: "+(PositionY - StartY));

				// Command 109 is likewise only logged. The sends below depend on the swipe.
				byte[] da=new byte[4];
				IDtype.int2byte(109,da);
				String sd=IDtype.Bytes2HexString(da);
				LOG("SEND"+sd);
			


				// A tap has both deltas strictly inside (-80, 80), e.g. dx=50, dy=-70, and sends
				// nothing.
				if( (PositionX - StartX)>-distance && (PositionX - StartX)<distance && (PositionY - StartY)>-distance && (PositionY - StartY)<distance) {
					// movement too small to count as a gesture
					LOG("execute outof the function onTouchEvent, and true");
					StartX=0.0f;
					StartY=0.0f;
					return true;
				}
				else {
					// Absolute deltas pick the dominant axis, and ties go to the vertical branch.
					// E.g. dx=-120, dy=90 gives xpos 120 > ypos 90, so it is horizontal, and -120
					// < -80 sends LEFT (106).
					float xpos=(PositionX - StartX);
					if(xpos<0.0f)
						xpos=(0.0f -xpos);
					float ypos=( (PositionY - StartY) );
					if(ypos<0.0f)
						ypos=(0.0f -ypos);
					LOG("CASE 2");
					if( xpos>ypos)
					{
						// A dominant delta of exactly ±80 fails the tap test, but every direction
						// test is strict, so nothing is sent.
						if( (PositionX - StartX)<-distance) {
							// left
							LOG("---->action LEFT");
							
							da=new byte[4];
							IDtype.int2byte(106,da);
							sd=IDtype.Bytes2HexString(da);
							elvelorSendMessage(sd);
							LOG("SEND"+sd);
							
						}
						else if( (PositionX - StartX)>distance) {
							LOG("---->action RIGHT");
							da=new byte[4];
							IDtype.int2byte(107,da);
							sd=IDtype.Bytes2HexString(da);
							elvelorSendMessage(sd);
							LOG("SEND"+sd);
							
						}
							
					}
					else
					{
						// Screen y grows downward, so a negative dy is an upward swipe (101) and a
						// positive dy is a downward one (100).
						if( (PositionY - StartY)<-distance ) {
							LOG("---->action UP");
							da=new byte[4];
							IDtype.int2byte(101,da);
							sd=IDtype.Bytes2HexString(da);
							elvelorSendMessage(sd);
							LOG("SEND"+sd);
						}
						else if( (PositionY - StartY)>distance){
							LOG("---->action DOWN");
							da=new byte[4];
							IDtype.int2byte(100,da);
							sd=IDtype.Bytes2HexString(da);
							elvelorSendMessage(sd);
							LOG("SEND"+sd);
						}
						

					}
					LOG("execute outof the function onTouchEvent, and true");
					StartX=0.0f;
					StartY=0.0f;
					return true;
				}
				
			}

			default:

				LOG("execute to default in function onTouchEvent");
				LOG("execute outof the function onTouchEvent, and false");
				// Other actions, such as ACTION_CANCEL, go to the Activity default and leave
				// StartX/StartY unchanged.
				return super.onTouchEvent(event);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_HELP, Menu.NONE,R.string.menu_help);
		super.onCreateOptionsMenu(menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		 // Help
		case MENU_HELP:
			//display the guidance 
            Intent intent= new Intent(this,guidance.class);
            // Because startActivity is used, the result that guidance sets on its exit buttons is
            // not delivered back here.
            startActivity(intent);
			return true;

		
		
		}

		return false;
	}
	
	
	class backButtonListener implements View.OnClickListener {

		public void onClick(View v) {
			  Log.d("TCP", "back click");
			  byte[] da=new byte[4];
			  IDtype.int2byte(111,da);
			  String sd=IDtype.Bytes2HexString(da);
			  elvelorSendMessage(sd);
			  
			  LOG("SEND"+sd);
		    }

		
	}
	
	class starPPTListener implements View.OnClickListener {

		public void onClick(View v) {
			  Log.d("TCP", "start ppt click");
			  byte[] da=new byte[4];
			  IDtype.int2byte(112,da);
			  String sd=IDtype.Bytes2HexString(da);
			  elvelorSendMessage(sd);  
			  LOG("SEND"+sd);
		    }

		
	}
	class stopPPTListener implements View.OnClickListener {

		public void onClick(View v) {
			  Log.d("TCP", "stop ppt click");
			  byte[] da=new byte[4];
			  IDtype.int2byte(113,da);
			  String sd=IDtype.Bytes2HexString(da);
			  elvelorSendMessage(sd);
			  
			  LOG("SEND"+sd);
		    }

		
	}
	
}
