/*
 * Main screen reached after login. It sets the tab layout and makes the seller's kept login data
 * available. It readies the shared image loader and places the personal-centre fragment in the tab
 * container.
 */
package com.belvatix.seller;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belvatix.seller.utils.LocalUser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MainTabActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_layout);
        // The seller's data that the login kept, and the loader that shows the store's avatar
        new LocalUser(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Only on a fresh start: after a restore the fragment manager brings the fragment back
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.realtabcontent, new MineFragment()).commit();
        }
    }
}
