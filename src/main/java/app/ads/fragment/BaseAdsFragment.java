/*
 * Empty abstract Fragment base that AdsFragment extends without adding behaviour.
 */
package app.ads.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseAdsFragment extends Fragment {
}
