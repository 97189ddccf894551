/*
 * Shows one error message picked from the integer extra infoCode, colours the text yellow, and
 * closes when the OK button is pressed. Codes other than the two handled leave the text view with
 * whatever text the info layout gives it.
 */
package elvelor.gtalk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class Info extends Activity implements View.OnClickListener {
	
	private final String TAG="Info";
	public final boolean LogSwitch=true;
    private TextView mTextview;
	
	public final void LOG(String Str) {
		if (LogSwitch)
			Log.v(TAG, Str);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bl=this.getIntent().getExtras();
		// callers may start this activity without any extras
		int info=(bl!=null)?bl.getInt("infoCode"):0;
		LOG("receive err code =[ "+info+"]");
		setContentView(R.layout.info);
		
		mTextview = (TextView)findViewById(R.id.infostring);
        
        // With no extras, info is 0, which equals RET_SMACK_SUCCESS, so neither branch runs.
        if (info==ReturnCode.RET_SMACK_USERNAME_PASS_FAULT)
        {
        	mTextview.setText(R.string.info_label_username_or_pass_wrong);
        	
        }
        else if (info==ReturnCode.RET_SMACK_SERVER_UNREACHBALE) 
        {
        	mTextview.setText(R.string.info_server_unreachble);
        }
        mTextview.setTextColor(Color.YELLOW);
        	
        
		View send = findViewById(R.id.info_ok);
		send.setOnClickListener(this);
		
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.info_ok:
			
			finish();
			break;
		}

	}
	
	

}
