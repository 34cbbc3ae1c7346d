/*
 * Builds a panel of four programme slots, each with a date, a title and a description, from a flat
 * string list passed in the fragment arguments, and removes itself when its close image is
 * clicked. onCreateView inflates the layout, binds every view to a field, reads the list under
 * "bundle_key", fills the slots three entries at a time, then attaches a click listener and a
 * focus listener to the close image. The inner DeleteFocusListener reads the enclosing fragment's
 * deleteButton field and resources, so it depends on onCreateView having set that field first.
 */
package app.epg.dialogue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.briteTor.R;

import java.util.ArrayList;

public final class EpgDialogFragment extends Fragment {
    /**
     * Set in onCreateView and null before it runs; each one is null-checked before use because
     * findViewById returns null for an id that is missing from the inflated layout.
     */
    public TextView epg1Date, epg2Date, epg3Date, epg4Date, epg1Program, epg2Program, epg3Program, epg4Program,desc1Program,desc2Program,desc3Program,desc4Program;
    public LinearLayout epg1Box, epg2Box, epg3Box, epg4Box, fragmentLayout;
    public ImageView deleteButton;
    /**
     * Slot n (1 to 4) reads its date, title and description from indexes 3(n-1), 3(n-1)+1 and
     * 3(n-1)+2. For example, slot three uses indexes 6, 7 and 8.
     */
    public ArrayList<String> epgTexts;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_dialogue, container, false);


        epg1Date = (TextView) view.findViewById(R.id.tv_epg1_date);
        epg2Date = (TextView) view.findViewById(R.id.tv_epg2_date);
        epg3Date = (TextView) view.findViewById(R.id.tv_epg3_date);
        epg4Date = (TextView) view.findViewById(R.id.tv_epg4_date);

        epg1Program = (TextView) view.findViewById(R.id.tv_epg1_program);
        epg2Program = (TextView) view.findViewById(R.id.tv_epg2_program);
        epg3Program = (TextView) view.findViewById(R.id.tv_epg3_program);
        epg4Program = (TextView) view.findViewById(R.id.tv_epg4_program);

        epg1Box = (LinearLayout) view.findViewById(R.id.ll_epg1_box);
        epg2Box = (LinearLayout) view.findViewById(R.id.ll_epg2_box);
        epg3Box = (LinearLayout) view.findViewById(R.id.ll_epg3_box);
        epg4Box = (LinearLayout) view.findViewById(R.id.ll_epg4_box);

        deleteButton = (ImageView) view.findViewById(R.id.iv_delete);
        fragmentLayout = (LinearLayout) view.findViewById(R.id.ll_fragment);

        desc1Program = (TextView) view.findViewById(R.id.tv_desc1_program);
        desc2Program = (TextView) view.findViewById(R.id.tv_desc2_program);
        desc3Program = (TextView) view.findViewById(R.id.tv_desc3_program);
        desc4Program = (TextView) view.findViewById(R.id.tv_desc4_program);


        ImageView imageView = deleteButton;
        imageView.requestFocus();

        Bundle arguments = getArguments();
        // getSerializable returns null when the key is absent, and the raw cast throws
        // ClassCastException if the stored value is not an ArrayList. With no arguments or no
        // list, no slot is filled and the boxes keep the visibility the layout gives them.
        epgTexts = (ArrayList) (arguments != null ? arguments.getSerializable("bundle_key") : null);

        if (epgTexts != null) {
            // Indexes 0 to 11 are read without a size check, so a non-empty list must hold at
            // least twelve entries. A list of three fills slot one, and get(3) then throws
            // IndexOutOfBoundsException.
            if (epgTexts.size() > 0) {
                // Entries come in groups of three per programme: date, title, description
                if (epgTexts.get(0) != null) {
                    // A null entry sets the text to an empty string instead of leaving whatever
                    // the layout placed there.
                    if (epg1Date != null) {
                        epg1Date.setText(epgTexts.get(0));
                    }
                } else {
                    if (epg1Date != null) {
                        epg1Date.setText("");
                    }
                }

                if (epgTexts.get(1) != null) {
                    if (epg1Program != null) {
                        epg1Program.setText(epgTexts.get(1));
                    }
                } else {
                    if (epg1Program != null) {
                        epg1Program.setText("");
                    }
                }

                if (epgTexts.get(2) != null) {
                    if (desc1Program != null) {
                        desc1Program.setText(epgTexts.get(2));
                    }
                } else {
                    if (desc1Program != null) {
                        desc1Program.setText("");
                    }
                }

                if (epg1Program != null) {
                    // Marking the title selected lets a TextView scroll a long title when its
                    // layout uses marquee ellipsizing, which otherwise runs only while the view is
                    // focused.
                    epg1Program.setSelected(true);
                }

                if (epg1Box != null) {
                    // Slots are shown only when the list is non-empty, and all
                    // four together.
                    epg1Box.setVisibility(View.VISIBLE);
                }

                // Slot two takes indexes 3, 4 and 5, the second group of three.
                if (epgTexts.get(3) != null) {
                    if (epg2Date != null) {
                        epg2Date.setText(epgTexts.get(3));
                    }
                } else {
                    if (epg2Date != null) {
                        epg2Date.setText("");
                    }
                }

                if (epgTexts.get(4) != null) {
                    if (epg2Program != null) {
                        epg2Program.setText(epgTexts.get(4));
                    }
                } else {
                    if (epg2Program != null) {
                        epg2Program.setText("");
                    }
                }

                if (epgTexts.get(5) != null) {
                    if (desc2Program != null) {
                        desc2Program.setText(epgTexts.get(5));
                    }
                } else {
                    if (desc2Program != null) {
                        desc2Program.setText("");
                    }
                }

                if (epg2Program != null) {
                    epg2Program.setSelected(true);
                }

                if (epg2Box != null) {
                    epg2Box.setVisibility(View.VISIBLE);
                }

                // Slot three takes indexes 6, 7 and 8.
                if (epgTexts.get(6) != null) {
                    if (epg3Date != null) {
                        epg3Date.setText(epgTexts.get(6));
                    }
                } else {
                    if (epg3Date != null) {
                        epg3Date.setText("");
                    }
                }

                if (epgTexts.get(7) != null) {
                    if (epg3Program != null) {
                        epg3Program.setText(epgTexts.get(7));
                    }
                } else {
                    if (epg3Program != null) {
                        epg3Program.setText("");
                    }
                }

                if (epgTexts.get(8) != null) {
                    if (desc3Program != null) {
                        desc3Program.setText(epgTexts.get(8));
                    }
                } else {
                    if (desc3Program != null) {
                        desc3Program.setText("");
                    }
                }

                if (epg3Program != null) {
                    epg3Program.setSelected(true);
                }

                if (epg3Box != null) {
                    epg3Box.setVisibility(View.VISIBLE);
                }

                // Slot four takes indexes 9, 10 and 11, the last entries read, so any entries past
                // index 11 are never shown.
                if (epgTexts.get(9) != null) {
                    if (epg4Date != null) {
                        epg4Date.setText(epgTexts.get(9));
                    }
                } else {
                    if (epg4Date != null) {
                        epg4Date.setText("");
                    }
                }

                if (epgTexts.get(10) != null) {
                    if (epg4Program != null) {
                        epg4Program.setText(epgTexts.get(10));
                    }
                } else {
                    if (epg4Program != null) {
                        epg4Program.setText("");
                    }
                }

                if (epgTexts.get(11) != null) {
                    if (desc4Program != null) {
                        desc4Program.setText(epgTexts.get(11));
                    }
                } else {
                    if (desc4Program != null) {
                        desc4Program.setText("");
                    }
                }

                if (epg4Program != null) {
                    epg4Program.setSelected(true);
                }

                if (epg4Box != null) {
                    epg4Box.setVisibility(View.VISIBLE);
                }
            }


        }
        // The listeners are attached only when the layout has the close image. Otherwise the
        // fragment has no way to remove itself from this view.
        ImageView closeButton = deleteButton;
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Removes this fragment through its fragment manager
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(EpgDialogFragment.this);
                        // commit schedules the removal rather than running it at once, and it
                        // throws IllegalStateException if it is called after the host activity has
                        // saved its state.
                        transaction.commit();
                    }
                }
            });
            // The focus listener watches the button and swaps its image when it gains or loses focus.
            closeButton.setOnFocusChangeListener(new EpgDialogFragment.DeleteFocusListener(closeButton));
        }

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Declared as an inner, non-static class, so each instance keeps a reference to its fragment.
     * It swaps the image on the fragment's deleteButton field, whichever view reports the focus
     * change.
     */
    public final class DeleteFocusListener implements View.OnFocusChangeListener {
        @Override
        @SuppressLint({"ResourceType"})
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus shows the focused cancel image. Losing focus restores the plain one,
            // so the image tracks focus as the user navigates onto and off the button.
            if (hasFocus) {
                Log.e("New", "bsjbjfbds");
                ImageView button = deleteButton;
                if (button == null) {
                    return;
                }

                // getResources needs the fragment to be attached to a context and throws
                // IllegalStateException when it is not.
                button.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel_focus));

            } else if (!hasFocus) {
                ImageView button = deleteButton;
                if (button == null) {
                    return;
                }

                button.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel));

            }

        }

        /**
         * The view argument is not stored, and v in onFocusChange is not read either. All state
         * comes from the enclosing fragment.
         */
        public DeleteFocusListener(View view) {
        }
    }
}
