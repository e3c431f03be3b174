package com.lordaria;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The About tab: the app's name and what it does.
 */
public class infoFragment extends Fragment {

    public infoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here because the pager adds the page's view itself.
        return inflater.inflate(R.layout.info, container, false);
    }
}
