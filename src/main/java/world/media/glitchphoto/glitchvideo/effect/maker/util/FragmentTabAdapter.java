/*
 * Pager adapter backed by two parallel lists, one of fragments and one of titles, filled together
 * by addFragment. The page count and the page lookup both read only the fragment list.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments=new ArrayList<>();
    ArrayList<String> titles=new ArrayList<>();

    public FragmentTabAdapter(FragmentManager supportFragmentManager){
        super(supportFragmentManager);
    }

    @Override
    public Fragment getItem(int i){
        return fragments.get(i);
    }

    /**
     * Adds to both lists, so a fragment and its title share an index.
     */
    public void addFragment(Fragment fragment, String title){
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount(){
        return fragments.size();
    }

}
