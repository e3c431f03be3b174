package com.lordaria;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages behind QuiVentur's tabs. The full index of each screen is its place in fragmentClasses,
 * the order QuiVentur.onCreate's switch follows. The visible pages are the enabled screens in that
 * same order, which is also the order setTabs adds their tabs, so tab p shows page p.
 */
public class tabsAdapter extends FragmentPagerAdapter {

    /**
     * True when the activity's layout has the permanent left container: the portrait then sits
     * there and gets no page or tab.
     */
    static boolean bModeLargeScreen = false;

    /**
     * The order fixes every full index: enabled[], getItemId and QuiVentur.onCreate's switch all
     * rely on it, so inserting a class shifts them all.
     */
    private static final Class<?>[] fragmentClasses = {
            heightFragment.class, bodyFragment.class, handsFragment.class, bloodFragment.class,
            eyesFragment.class, hairFragment.class, newFaceFragment.class, mindFragment.class,
            characterFragment.class, skinFragment.class, diseasesFragment.class, voiceFragment.class,
            haploFragment.class, genomeFragment.class, portraitFragment.class, infoFragment.class
    };

    /**
     * Which screens this adapter shows, fixed when it is made from mainActivity.main_mode and, for
     * the info section, from the results known at that time (the same rules as
     * mainActivity.inspectTV).
     */
    private final boolean[] enabled = new boolean[fragmentClasses.length];
    private final List<Fragment> enabledFragments = new ArrayList<Fragment>();

    tabsAdapter(Context context, FragmentManager fm, boolean largeScreen) {
        super(fm);
        bModeLargeScreen = largeScreen;

        // The numbers are places in fragmentClasses, e.g. 4 eyes, 5 hair, 6 newFace and 9 skin for
        // the face section.
        switch (mainActivity.main_mode) {
            case mainActivity.face:
                enabled[4] = enabled[5] = enabled[6] = enabled[9] = true;
                break;
            case mainActivity.body:
                enabled[0] = enabled[1] = enabled[2] = true;
                break;
            case mainActivity.mental:
                enabled[7] = enabled[8] = true;
                break;
            case mainActivity.physiology:
                enabled[3] = enabled[10] = enabled[11] = true;
                break;
            case mainActivity.info:
                // -1 marks a father's value that was not given; the haplogroup page needs all
                // four.
                enabled[12] = -1f < hairFragment.fathersHair && -1f < eyesFragment.fathersEyes
                        && -1f < heightFragment.height_fathers && -1f < skinFragment.fathersSkin;
                // The genome page reads the hair, eyes, skin and diseases results, so all four
                // must be done.
                enabled[13] = hairFragment.bOk && eyesFragment.bOk && skinFragment.bOk && diseasesFragment.bOk;
                // On large screens the portrait is in the left container; otherwise it gets a tab
                // once any screen has a result.
                enabled[14] = !largeScreen && (bloodFragment.bOk || bodyFragment.bOk || characterFragment.bOk
                        || diseasesFragment.bOk || eyesFragment.bOk || hairFragment.bOk
                        || handsFragment.bOk || mindFragment.bOk || newFaceFragment.bOk
                        || skinFragment.bOk || voiceFragment.bOk);
                enabled[15] = true;
                break;
            // Any other mode enables nothing, so the pager has no pages.
            default:
                break;
        }

        for (int i = 0; i < fragmentClasses.length; ++i) {
            if (enabled[i])
                enabledFragments.add(fm.getFragmentFactory().instantiate(context.getClassLoader(), fragmentClasses[i].getName()));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return enabledFragments.get(position);
    }

    /**
     * The number of visible pages, equal to the number of tabs.
     */
    @Override
    public int getCount() {
        return enabledFragments.size();
    }

    /**
     * The full index, so a page restored by the FragmentManager is always the same screen, whatever
     * screens are enabled before it.
     */
    @Override
    public long getItemId(int position) {
        // For example, in the info section with only genome and info enabled, positions 0 and 1
        // give ids 13 and 15.
        return indexForFragment(enabledFragments.get(position).getClass().getSimpleName());
    }

    boolean isEnabled(int index) {
        // An index outside the table gives false rather than an exception.
        return 0 <= index && index < enabled.length && enabled[index];
    }

    /**
     * The full index of the screen with that class name, or -1.
     */
    int indexForFragment(String simpleName) {
        for (int i = 0; i < fragmentClasses.length; ++i) {
            if (fragmentClasses[i].getSimpleName().equals(simpleName))
                return i;
        }
        return -1;
    }

    /**
     * The page (and tab) position of the screen with that class name, or -1 when it is not shown.
     */
    int indexForVisibleFragment(String simpleName) {
        for (int i = 0; i < enabledFragments.size(); ++i) {
            if (enabledFragments.get(i).getClass().getSimpleName().equals(simpleName))
                return i;
        }
        return -1;
    }

    Fragment getVisibleItem(int position) {
        return enabledFragments.get(position);
    }

    List<Fragment> getEnabledFragments() {
        // This returns the adapter's own list, not a copy.
        return enabledFragments;
    }
}
