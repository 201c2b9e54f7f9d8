/*
 * Shows a React Native component inside a fragment, taking the module name and launch options from
 * arguments that Builder stores, so they survive recreation. onCreateView starts the component and
 * onDestroyView unmounts it, while onResume and onPause move the shared ReactInstanceManager's
 * host to this fragment's activity. That activity must implement DefaultHardwareBackBtnHandler,
 * because onResume casts it.
 */
package com.alteno.renrentong.react.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alteno.renrentong.RRTApplication;
import com.alteno.renrentong.ouicore.base.BaseFragment;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * 承载一个 React Native 页面：组件名为 moduleName，launchOptions 中 RN_launch_path 为页面路径，RN_launch_params 为参数
 */
public class RNFragment extends BaseFragment {
    private static final String ARG_MODULE = "arg_module_name";
    private static final String ARG_LAUNCH_OPTIONS = "arg_launch_options";
    private ReactRootView reactRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reactRootView = new ReactRootView(getContext());
        Bundle args = requireArguments();
        // requireArguments throws if the fragment was not created through Builder.
        reactRootView.startReactApplication(reactInstanceManager(), args.getString(ARG_MODULE), args.getBundle(ARG_LAUNCH_OPTIONS));
        return reactRootView;
    }

    /** While the tab is in front, its activity is the one that React modules reach and that handles back. */
    @Override
    public void onResume() {
        super.onResume();
        reactInstanceManager().onHostResume(requireActivity(), (DefaultHardwareBackBtnHandler) requireActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        reactInstanceManager().onHostPause(requireActivity());
    }

    private ReactInstanceManager reactInstanceManager() {
        // Looked up on each call, so it needs the fragment attached; the application must be an
        // RRTApplication or the cast throws.
        return ((RRTApplication) requireActivity().getApplication()).getReactInstanceManager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != reactRootView) reactRootView.unmountReactApplication();
    }

    public static class Builder {
        private final String moduleName;
        /**
         * Defaults to an empty Bundle, so launch options are present even when setLaunchOptions is
         * never called.
         */
        private Bundle launchOptions = new Bundle();

        public Builder(String moduleName) {
            this.moduleName = moduleName;
        }

        public Builder setLaunchOptions(Bundle launchOptions) {
            this.launchOptions = launchOptions;
            return this;
        }

        public RNFragment build() {
            return build(new RNFragment());
        }

        <T extends RNFragment> T build(T fragment) {
            Bundle args = new Bundle();
            args.putString(ARG_MODULE, moduleName);
            args.putBundle(ARG_LAUNCH_OPTIONS, launchOptions);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
