/*
 * Shows one tutorial page. newInstance stores the page number in the arguments, and onCreate turns
 * it into a TutorialPage and loads the light typeface. onCreateView inflates that page's layout,
 * sets the typeface on its title and text, and keeps its background image view. The background is
 * released in onPause and requested again from TutorialActivity.loadBackground in onResume. Only
 * the first page wires the imprint link.
 */
package com.lh.wunschhimmel.tutorial;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lh.wunschhimmel.R;

public final class TutorialPageFragment extends Fragment {

    private static String tag = "TutorialFragment";

    //background view kept as a member so it can be recycled in onPause()
    private ImageView background;
    /**
     * Indexed by TutorialPage ordinal, so its order and length must match the enum's four
     * constants.
     */
    private static int[] backgroundIds = new int[] {
        R.drawable.tutorial_bg1, R.drawable.tutorial_bg2, R.drawable.tutorial_bg3, R.drawable.tutorial_bg4
    };
    /**
     * Stays Page1 unless the arguments name another page.
     */
    private TutorialPage page = TutorialPage.Page1;

    private Typeface typeface;

    /**
     * pageNum must be a valid TutorialPage ordinal (0 to 3); otherwise the lookup in onCreate
     * throws ArrayIndexOutOfBoundsException.
     */
    public static TutorialPageFragment newInstance(int pageNum) {
        final TutorialPageFragment newFragment = new TutorialPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("pageNum", pageNum);
        newFragment.setArguments(arguments);
        return newFragment;
    }

    /**
     * Walks the view tree depth-first. It detaches each background drawable's callback and clears
     * the image and background drawables of image views, so the views stop holding their bitmaps.
     * A null view is ignored.
     */
    private void recycleViews(View view) {
        if (view != null) {
            if (view.getBackground() != null)
                view.getBackground().setCallback(null);
                    if (view instanceof ImageView) {
                        ImageView tmpImage = (ImageView)view;
                        tmpImage.setImageDrawable(null);
                        tmpImage.setBackgroundDrawable(null);
                    }
                    if (view instanceof ViewGroup) {
                        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                            recycleViews(((ViewGroup) view).getChildAt(i));
                    }
            }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading assets needs the activity, which is already attached when onCreate runs.
        typeface =Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/HelveticaDLHCGH-Light.ttf");

        if (getArguments() != null) {
            page = TutorialPage.values()[getArguments().getInt("pageNum")];
        }
        else
            page = TutorialPage.Page1;



        // Check if we're restoring state
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("TestFragment:Content")) {
            }
        }
    }

    @SuppressWarnings("javadoc")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = null;
        // Each case inflates with a null parent, so the container's layout params are not applied
        // to the page root.
        switch (page) {
        case Page1:
            view = inflater.inflate(R.layout.tutorial_page1, null);
            ((TextView)view.findViewById(R.id.tut1_text)).setTypeface(typeface);
            ((TextView)view.findViewById(R.id.tut1_title)).setTypeface(typeface);
            background = (ImageView) view.findViewById(R.id.background1);
            ((ImageView)view.findViewById(R.id.tut1_imprint)).setOnClickListener(new ImprintLinkClickListener(this));
            break;

        case Page2:
            view = inflater.inflate(R.layout.tutorial_page2, null);
            background = (ImageView) view.findViewById(R.id.background2);
            ((TextView)view.findViewById(R.id.tut2_text)).setTypeface(typeface);
            ((TextView)view.findViewById(R.id.tut2_title)).setTypeface(typeface);
            break;

        case Page3:
            view = inflater.inflate(R.layout.tutorial_page3, null);
            background = (ImageView) view.findViewById(R.id.background3);
            ((TextView)view.findViewById(R.id.tut3_text)).setTypeface(typeface);
            ((TextView)view.findViewById(R.id.tut3_title)).setTypeface(typeface);
            break;

        case Page4:
            view = inflater.inflate(R.layout.tutorial_page4, null);
            background = (ImageView) view.findViewById(R.id.background4);
            ((TextView)view.findViewById(R.id.tut4_text)).setTypeface(typeface);
            ((TextView)view.findViewById(R.id.tut4_title)).setTypeface(typeface);
            break;
            default:
                break;
        }

        return view;
    }

    @Override
    public final void onPause() {
        // The background image is cleared here and loaded again in onResume.
        recycleViews(background);

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Backgrounds follow page order: Page3 has ordinal 2 and gets tutorial_bg3.
        int image = backgroundIds[page.ordinal()];
        ((TutorialActivity)getActivity()).loadBackground(image, background);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
