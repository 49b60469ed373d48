/*
 * Builds the dashboard screen: a banner carousel sized from the screen width and a tappable event
 * panel that opens EventActivity. onCreateView fills listBannerData, and the private
 * ScreenSlidePagerAdapter turns each entry into a ScreenSlidePageFragment, handing the banner over
 * through that fragment's arguments bundle. The CirclePageIndicator is bound to the same
 * ViewPager, so its dots follow the adapter's page count. Taps on a banner page open
 * EventRegisterActivity, and taps on the event panel go through onClick.
 */
package id.gits.maenbola.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;

import id.gits.maenbola.EventActivity;
import id.gits.maenbola.EventRegisterActivity;
import id.gits.maenbola.R;
import id.gits.maenbola.dao.BannerDao;
import id.gits.maenbola.views.CirclePageIndicator;
import id.gits.maenbola.views.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends Fragment implements View.OnClickListener {
    Context ctx;
    BannerDao bannerData;
    List<BannerDao> listBannerData = new ArrayList<BannerDao>();
    PageIndicator mIndicator;
    /**
     * Screen width in pixels, read in onCreateView and used to size the pager; being static, it is
     * shared by every instance.
     */
    private static int widthPixels;
    /**
     * The pager widget, which handles animation and allows swiping horizontally 
     * to access previous and next wizard steps.
     */
    private ViewPager mPager;
    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private PagerAdapter mPagerAdapter;
    RelativeLayout event;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ctx=getActivity();
        View v=inflater.inflate(R.layout.fragment_dashboard, container, false);
        v.findViewById(R.id.eventRelative).setOnClickListener(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
		widthPixels = dm.widthPixels;
        // The list is refilled with the one fixed banner entry on each onCreateView call, so a
        // rebuilt view keeps a single page.
        bannerData = new BannerDao("test","https://images.example/banner.jpg", "");
        listBannerData.clear();
        listBannerData.add(bannerData);
        
        
        // Instantiate a ViewPager and a PagerAdapter.
        mPager = (ViewPager) v.findViewById(R.id.pager);
        mIndicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
        event = (RelativeLayout) v.findViewById(R.id.eventRelative);
        
        // Pager height is half the screen width, giving a 2:1 banner; for example, a
        // 1080-pixel-wide screen yields a 540-pixel-high pager.
        mPager.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, widthPixels/2));
        mPagerAdapter = new ScreenSlidePagerAdapter(getFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // The adapter is set first, so the pager already has its pages when the indicator is
        // attached to it.
        mIndicator.setViewPager(mPager);
        event.setOnClickListener(this);
        return v;
    }
    
    @Override
    public void onClick(View v) {
    	// Routes clicks by view id; only the event panel is handled, and any other id falls
    	// through to the empty default.
    	int id=v.getId();
    	switch (id) {
		case R.id.eventRelative:
			EventActivity.startThisActivity(getActivity());
			break;
		default:
			break;
		}
        
    }
    
    /**
     * A single banner page; the banner travels in the arguments bundle under "banner", so it is
     * restored along with the fragment.
     */
    public static class ScreenSlidePageFragment extends Fragment {
    	Context ctx;
        BannerDao bannerDao;
        /**
         * Stores the banner as a Serializable argument; onCreateView reads it back with the same
         * key, so the two keys must match.
         */
        public static ScreenSlidePageFragment getInstance(BannerDao bannerDao){
        	ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        	Bundle bundle = new Bundle();
        	bundle.putSerializable("banner", bannerDao);
        	fragment.setArguments(bundle);
        	return fragment;
        }
        
    	@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    		ctx=getActivity();
    		// getArguments() is set only for instances built by getInstance, so a page created any
    		// other way would fail here.
    		bannerDao = (BannerDao) this.getArguments().getSerializable("banner");
    		ImageView imageView = new ImageView(getActivity());
    		imageView.setScaleType(ScaleType.CENTER_CROP);
            AQuery aq = new AQuery(getActivity());
            // The page shows the bundled R.drawable.horizontal image through AQuery rather than
            // the banner's URL, cropped to fill the pager.
            aq.id(imageView).image(getResources().getDrawable(R.drawable.horizontal));
            
    		imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// ctx is the activity captured when this page's view was created.
					EventRegisterActivity.startThisActivity(ctx);
					
				}
			});
            return imageView;
		}
    }

    /**
     * A simple pager adapter that represents one ScreenSlidePageFragment per banner,
     * in sequence.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * FragmentStatePagerAdapter asks for a fragment whenever a page has no live instance, so
         * each call builds a new page from the banner at that index.
         */
        @Override
        public Fragment getItem(int position) {
            ScreenSlidePageFragment fragment = ScreenSlidePageFragment.getInstance(listBannerData.get(position));
            return fragment;
        }
   
        @Override
        public int getCount() {
            // Page count follows the banner list size that onCreateView fills.
            return listBannerData.size();
        }
    }
    
    
    
}
