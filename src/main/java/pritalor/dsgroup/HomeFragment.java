/*
 * Shows the home screen layout and wires its three buttons, with the check-in button leading to
 * attendance screens. onCreateView inflates the layout, and the framework then calls onViewCreated
 * with that same view, where the buttons are looked up and stored in the fields.
 */
package pritalor.dsgroup;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import pritalor.dsgroup.attendance.AttandanceFragment;
import pritalor.dsgroup.attendance.Attendance;

public class HomeFragment extends Fragment {
   Context mCtx;
   Button mCheckInButton, mCheckOutButton, mCheckInOutReportButton;

    /**
     * The framework recreates fragments through this constructor after configuration changes, so
     * it must stay public and take no arguments.
     */
    public HomeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself; parent is still passed so layout params resolve.
        View view = inflater.inflate(R.layout.home_fragment, parent, false);
        // This local variable shadows the field, so the field stays null until onViewCreated
        // assigns it.
        Button mCheckInButton = view.findViewById(R.id.attandance_home_fragment);
        mCheckInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttandanceFragment teacherProfileFragment = new AttandanceFragment();
                FragmentTransaction makeattendanceFragmentTransaction = getFragmentManager().beginTransaction();
                // Adding to the back stack lets Back return to this home fragment.
                makeattendanceFragmentTransaction.replace(R.id.container, teacherProfileFragment).addToBackStack(null);
                makeattendanceFragmentTransaction.commit();
            }
        });

        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A view keeps a single click listener, so the listener set below on this same button
        // takes the place of the one set in onCreateView.
        mCheckInButton = view.findViewById(R.id.attandance_home_fragment);
        mCheckOutButton = view.findViewById(R.id.checkout_home_fragment);
        mCheckInOutReportButton = view.findViewById(R.id.checkinout_report_home_fragment);


        mCheckInButton.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View arg0) {

                                                  // Opens Attendance as its own activity instead of
                                                  // swapping fragments in the container.
                                                  Intent intent = new Intent(getActivity(),
                                                          Attendance.class);
                                                  startActivity(intent);
                                              }
                                          });

        mCheckOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });

        mCheckInOutReportButton.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View arg0) {
                                               }
                                           });
    }


}
