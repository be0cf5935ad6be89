/*
 * Shows the guide images as full-screen pages in a ViewPager and lets the user leave only from the
 * last page. A page listener reveals the enter button there, and enter() clears the first-run flag
 * and opens login or the main screen.
 */
package com.le.xuanyuantong.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;

/**
 * 功能描述：首次安装后的引导页
 * Pages through the guide images. The enter button on the last page clears "isFirst", so
 * WelcomeActivity skips the guide from then on, and goes on the way WelcomeActivity routes: login
 * without a stored member, else the main screen.
 */
public class GuideActivity extends Activity {

    /**
     * Both the order and the number of pages come from this array; its last entry is the page with
     * the enter button.
     */
    private static final int[] GUIDE_IMAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    private ViewPager viewPager;
    private Button btnEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        btnEnter = (Button) findViewById(R.id.btn_guide_enter);
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The enter button shows only on the last page.
                btnEnter.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // onPageSelected is not called for the first page, so the starting state is set here: with
        // three images the button starts hidden, while a one-image guide would show it at once.
        btnEnter.setVisibility(GUIDE_IMAGES.length == 1 ? View.VISIBLE : View.GONE);
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter();
            }
        });
    }

    private void enter() {
        SharedUtils.put(this, "isFirst", false);
        Intent intent;
        // A null member means nobody is stored as signed in.
        if (StoreMember.getInstance().getMember(this) == null) {
            intent = new Intent(GuideActivity.this, AccountLoginActivity.class);
        } else {
            intent = new Intent(GuideActivity.this, NewMainActivity.class);
        }
        startActivity(intent);
        // finish() takes the guide off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return GUIDE_IMAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches only
            // its own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GuideActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(GUIDE_IMAGES[position]);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that scroll out of the pager's range are removed here and rebuilt by
            // instantiateItem when they are needed again.
            container.removeView((View) object);
        }
    }
}
