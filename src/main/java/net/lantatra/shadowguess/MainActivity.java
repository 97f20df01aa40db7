package net.lantatra.shadowguess;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The launcher activity: puts a MainFragment on screen once, not again when re-created.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MainFragment()).commit();
    }
}
