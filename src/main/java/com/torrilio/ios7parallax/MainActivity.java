/*
 * Shows the main layout and registers the activity itself as the click listener for the
 * selectImage button. Taps on that button therefore arrive in onClick, with the button as the view
 * argument.
 */
package com.torrilio.ios7parallax;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity implements View.OnClickListener
{
	Button selectButton;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);        
        selectButton = (Button) findViewById(R.id.selectImage);
        selectButton.setOnClickListener(this);
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    }

	@Override
	public void onClick(View v) 
	{
		v.getId();
	}
}
