/*
 * Places CheckLottoFragment as the whole content view, but only on a fresh start, because after
 * recreation the fragment manager restores the one already there.
 */
package com.brinotra.listenlottotoday;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brinotra.listenlottotoday.Fragment.CheckLottoFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new CheckLottoFragment())
                    .commit();
        }
    }
}
