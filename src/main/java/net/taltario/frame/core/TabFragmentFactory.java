/*
 * Maps a tab key to its fragment. Index, convenient and shopmall fragments are built once and then
 * served from a lazily created map, while a user key yields a new fragment on every call. Any
 * other key returns null, and a null key throws NullPointerException at the first equals check.
 */
package net.taltario.frame.core;

import java.util.HashMap;
import java.util.Map;

import net.taltario.frame.fragment.ConvenientFragment;
import net.taltario.frame.fragment.IndexFragment;
import net.taltario.frame.fragment.ShopMallFragment;
import net.taltario.frame.fragment.UserFragment;

/**
 * 主界面Tab的Fragment工厂
 */
public final class TabFragmentFactory extends FragmentFactory {

    /**
     * Null until the first fragment is cached; createFragment treats null as an empty cache.
     */
    Map<String, BaseFragment> fragments = null;


    private void cacheFragment(String key, BaseFragment fragment) {
        if (fragments == null) {
            fragments = new HashMap<String, BaseFragment>();
        }

        fragments.put(key, fragment);
    }


    @Override
    public final BaseFragment createFragment(String key) {
        // A cache hit skips creation, so repeated calls with a cached key return the same
        // instance.
        BaseFragment fragment = (fragments == null) ? null : fragments.get(key);

        if (fragment == null) {
            if (key.equals("index")) {
                fragment = new IndexFragment();
                cacheFragment(key, fragment);
            } else if (key.equals("convenient")) {
                fragment = new ConvenientFragment();
                cacheFragment(key, fragment);
            } else if (key.equals("shopmall")) {
                fragment = new ShopMallFragment();
                cacheFragment(key, fragment);
            } else if (key.equals("user")) {
                // 用户页不缓存
                fragment = new UserFragment();
            }
        }

        // Null when the key matched none of the four branches.
        return fragment;
    }

}
