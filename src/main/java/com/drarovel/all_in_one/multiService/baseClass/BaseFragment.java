package com.drarovel.all_in_one.multiService.baseClass;

import androidx.fragment.app.Fragment;

/**
 * The fragment the app's plain (non view-model) fragments extend.
 */
public abstract class BaseFragment extends Fragment {
}
