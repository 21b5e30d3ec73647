package net.taltario.frame.core;

/**
 * Fragment工厂
 */
public abstract class FragmentFactory {

    /**
     * 依key创建一个BaseFragment
     */
    public abstract BaseFragment createFragment(String key);

}
