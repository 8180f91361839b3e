/*
 * Shows a five-page introduction pager with a dot indicator and a button that opens FirstActivity.
 * On creation it clears activityOpened. It then obtains four message-server thread instances, the
 * Real classes and their plain counterparts, and stores them in public static fields. Back sends
 * the user to the home screen instead of closing this activity.
 */
package com.obbemex.trading;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.itsronald.widget.ViewPagerIndicator;
import com.obbemex.trading.Network.MessageServerReadThread;
import com.obbemex.trading.Network.MessageServerReadThreadReal;
import com.obbemex.trading.Network.MessageServerThread;
import com.obbemex.trading.Network.MessageServerThreadReal;

public class LaunchActivity extends AppCompatActivity {

    ViewPager viewPager;
    Button startNowBtn;

    /**
     * Public static, so the instances can be read through the class from elsewhere. They are
     * assigned only in connectMessageServer.
     */
    public static MessageServerReadThreadReal messageServerReadThread;
    public static MessageServerThreadReal messageServerThread;
    public static MessageServerReadThread messageServerReadThread2;
    public static MessageServerThread messageServerThread2;
    /** "Login" while the main screen is open; a notification tap then shows the message alone. */
    public static String activityOpened = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on every creation, so a value left from an earlier run does not carry over.
        activityOpened = "";
        setContentView(R.layout.activity_launch);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        startNowBtn = (Button) findViewById(R.id.launchBtn);
        viewPager.setAdapter(new MyAdapter());
        startNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LaunchActivity.this, FirstActivity.class));
            }
        });

        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewPager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;

        // Added as a child of the pager with bottom gravity, so it sits along the lower edge of
        // the pages.
        ViewPagerIndicator viewPagerIndicator = new ViewPagerIndicator(this);
        viewPager.addView(viewPagerIndicator, layoutParams);
        // Context.getColor exists only from API 23, so older devices keep the indicator's default
        // dot colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            viewPagerIndicator.setSelectedDotColor(getColor(R.color.colorPrimaryDark));
        }

        connectMessageServer();
    }

    public void connectMessageServer(){
        // Each getInstance call is given the application context rather than this activity.
        messageServerReadThread = MessageServerReadThreadReal.getInstance(getApplicationContext());
        messageServerThread = MessageServerThreadReal.getInstance(getApplicationContext());
        messageServerReadThread2 = MessageServerReadThread.getInstance(getApplicationContext());
        messageServerThread2 = MessageServerThread.getInstance(getApplicationContext());
        Log.d("TestingApp", "messageServerThread and messageServerReadThread not null");
        Log.d("TestingApp", messageServerReadThread.getName()+" "+messageServerThread.getName());
    }

    public class MyAdapter extends PagerAdapter {
        /**
         * Used only by getCount, which gives five pages. It must match the length and order of the
         * views array in instantiateItem.
         */
        int[] layout = new int[]{
                R.layout.launch_first,
                R.layout.launch_second,
                R.layout.launch_third,
                R.layout.launch_fourth,
                R.layout.launch_fifth,
        };

        LayoutInflater layoutinflater;

        @Override
        public int getCount() {
            return layout.length;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position){
            layoutinflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // All five layouts are inflated on each call, but only the one at position is added
            // and returned; for example, position 2 yields launch_third.
            View[] views = new View[]{
                layoutinflater.inflate(R.layout.launch_first, container, false),
                layoutinflater.inflate(R.layout.launch_second, container, false),
                layoutinflater.inflate(R.layout.launch_third, container, false),
                layoutinflater.inflate(R.layout.launch_fourth, container, false),
                layoutinflater.inflate(R.layout.launch_fifth, container, false),
            };
            container.addView(views[position]);
            return views[position];
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Assumes each page layout's root is a LinearLayout; any other root type makes this
            // cast throw.
            LinearLayout linearLayout = (LinearLayout) object;
            container.removeView(linearLayout);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }
    }

    @Override
    public void onBackPressed() {
        // Go to home screen when pressing the back button
        Log.d("CDA", "onBackPressed Called");
        // Starts the home screen in a new task instead of calling super, so this activity is left
        // in place behind it rather than finished.
        Intent setIntent = new Intent(Intent.ACTION_MAIN);
        setIntent.addCategory(Intent.CATEGORY_HOME);
        setIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(setIntent);
    }
}
