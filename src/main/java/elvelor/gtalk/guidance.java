/*
 * Help screen with two tabs, Setup and Operator. Each tab button swaps the title and five info
 * lines between two sets of string resources, marks itself yellow and turns the other tab white.
 * Both exit buttons set RESULT_OK with an Intent whose action is NOSHOWGUIDANCE or
 * LATERSHOWGUIDANCE, then finish, so an activity started for a result can tell the two choices
 * apart. Touching an info line tints it yellow while held and gray on release.
 */
package elvelor.gtalk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class guidance extends Activity {
	Button mExitGuidance;
	Button mNoShow;
	TextView mTextView;
	/**
	 * These strings are set as the action of the result Intent. They are public and static, so
	 * other classes can read them.
	 */
	public final static String NOSHOWGUIDANCE="noshowguidance";
	public final static String LATERSHOWGUIDANCE="latershowguidance";

	class LaterShowGuidanceListener implements View.OnClickListener {
		public void onClick(View v) {
			// setResult is called before finish so that the result is set when the activity
			// closes.
			setResult(Activity.RESULT_OK,new Intent().setAction(LATERSHOWGUIDANCE));
			guidance.this.finish();
		}
	}
	
	class NoShowGuidanceListener implements View.OnClickListener {
		public void onClick(View v) {
			setResult(Activity.RESULT_OK,new Intent().setAction(NOSHOWGUIDANCE));
			guidance.this.finish();
		}
	}
	class SetupGuidanceListener implements View.OnClickListener {
		public void onClick(View v) {
			// v is the clicked Setup button. The colours match the initial state set in onCreate.
			v.setBackgroundColor(Color.YELLOW);
			Button mb=(Button)findViewById(R.id.GuidanceOperatorButton);
			mb.setBackgroundColor(Color.WHITE);
			// mTextView is reused for each of the six views and ends pointing at guidance_info4.
			mTextView = (TextView)findViewById(R.id.guidance_info_title);
			mTextView.setText(R.string.guidance_setup);
			mTextView = (TextView)findViewById(R.id.guidance_info);
			mTextView.setText(R.string.guidance_info_str);
			mTextView = (TextView)findViewById(R.id.guidance_info1);
			mTextView.setText(R.string.guidance_info_str1);
			mTextView = (TextView)findViewById(R.id.guidance_info2);
			mTextView.setText(R.string.guidance_info_str2);
			mTextView = (TextView)findViewById(R.id.guidance_info3);
			mTextView.setText(R.string.guidance_info_str3);
			mTextView = (TextView)findViewById(R.id.guidance_info4);
			mTextView.setText(R.string.guidance_info_str4);
		}
	}
	class OperatorGuidanceListener implements View.OnClickListener {
		public void onClick(View v) {
			// Mirror of the Setup listener: Operator turns yellow and Setup turns white.
			v.setBackgroundColor(Color.YELLOW);
			Button mb=(Button)findViewById(R.id.GuidanceSetupButton);
			mb.setBackgroundColor(Color.WHITE);
			mTextView = (TextView)findViewById(R.id.guidance_info_title);
			mTextView.setText(R.string.guidance_operator);
			mTextView = (TextView)findViewById(R.id.guidance_info);
			mTextView.setText(R.string.guidance_operator_login_info);
			mTextView = (TextView)findViewById(R.id.guidance_info1);
			mTextView.setText(R.string.guidance_operator_login_info1);
			mTextView = (TextView)findViewById(R.id.guidance_info2);
			mTextView.setText(R.string.guidance_operator_login_info2);
			mTextView = (TextView)findViewById(R.id.guidance_info3);
			mTextView.setText(R.string.guidance_operator_login_info3);
			mTextView = (TextView)findViewById(R.id.guidance_info4);
			mTextView.setText(R.string.guidance_operator_login_info4);
			
		}
	}
	
	// touch text
	class GuidanceStrOntouchListener implements View.OnTouchListener {
		/**
		 * Returning true consumes every event, including moves. Consuming ACTION_DOWN is what lets
		 * this view receive the later ACTION_UP that restores gray.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// The cast holds because onCreate attaches this listener only to the five info
				// TextViews.
				TextView tv=(TextView)v;
				tv.setTextColor(Color.YELLOW);
				Log.v("guidance ","------------>MotionEvent.ACTION_DOWN");
				break;
			case MotionEvent.ACTION_UP:
				// tv was declared in the DOWN case. Switch scope lets UP reuse the name, but it
				// must be assigned again here.
				tv=(TextView)v;
				tv.setTextColor(Color.GRAY);
				Log.v("guidance ","------------>MotionEvent.ACTION_UP");
				break;
			default:
				break;

			}
			return true;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidance);
		Log.v("guidance","------------->on creat");
		mExitGuidance =(Button)findViewById(R.id.guidance_later);
		mExitGuidance.setOnClickListener(new LaterShowGuidanceListener() );
		
		mNoShow=(Button)findViewById(R.id.guidance_no);
		mNoShow.setOnClickListener(new NoShowGuidanceListener());

		// mNoShow is reused as a scratch reference, so after onCreate it points to the Operator
		// button, not guidance_no. Setup starts out looking selected, while the info texts keep
		// the layout's text until a tab is clicked.
		mNoShow=(Button)findViewById(R.id.GuidanceSetupButton);
		mNoShow.setBackgroundColor(Color.YELLOW);
		mNoShow=(Button)findViewById(R.id.GuidanceOperatorButton);
		mNoShow.setBackgroundColor(Color.WHITE);
		
		mNoShow=(Button)findViewById(R.id.GuidanceSetupButton);
		mNoShow.setOnClickListener(this.new SetupGuidanceListener());
		mNoShow=(Button)findViewById(R.id.GuidanceOperatorButton);
		mNoShow.setOnClickListener(this.new OperatorGuidanceListener());
				
		// Only the five info lines get the touch highlight; the title does not.
		mTextView=(TextView)findViewById(R.id.guidance_info);
		mTextView.setOnTouchListener(new GuidanceStrOntouchListener());
		mTextView=(TextView)findViewById(R.id.guidance_info1);
		mTextView.setOnTouchListener(new GuidanceStrOntouchListener());
		mTextView=(TextView)findViewById(R.id.guidance_info2);
		mTextView.setOnTouchListener(new GuidanceStrOntouchListener());
		mTextView=(TextView)findViewById(R.id.guidance_info3);
		mTextView.setOnTouchListener(new GuidanceStrOntouchListener());
		mTextView=(TextView)findViewById(R.id.guidance_info4);
		mTextView.setOnTouchListener(new GuidanceStrOntouchListener());
		
		
	}

	
}
