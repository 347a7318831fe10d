/*
 * Small working replacement for the rate dialog library, which is not served here. It shows the
 * app's icon and name, five stars, a cross and a submit button. Submitting four stars or more opens
 * the app's store page, fewer an e-mail to the feedback address.
 */
package com.a.b;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

@SuppressWarnings("deprecation")
public class d extends DialogFragment {
    private RatingBar stars;
    private boolean closed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        setCancelable(args.getBoolean("cancelable"));
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(24, 8, 24, 24);
        layout.setBackgroundColor(args.getInt("backgroundColor"));

        TextView cross = new TextView(getActivity());
        cross.setText("\u2715");
        cross.setTextSize(22);
        cross.setTextColor(args.getInt("crossColor"));
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(c.a_2.DISMISSED_WITH_CROSS);
                dismiss();
            }
        });
        LinearLayout.LayoutParams crossParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        crossParams.gravity = Gravity.END;
        layout.addView(cross, crossParams);

        ImageView icon = new ImageView(getActivity());
        icon.setImageResource(args.getInt("icon"));
        layout.addView(icon);

        TextView name = new TextView(getActivity());
        name.setText(args.getString("appName"));
        name.setTextSize(20);
        name.setTextColor(args.getInt("textColor"));
        layout.addView(name);

        stars = new RatingBar(getActivity());
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setProgressTintList(ColorStateList.valueOf(args.getInt("starColor")));
        layout.addView(stars, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button submit = new Button(getActivity());
        submit.setText("Submit");
        submit.setTextColor(Color.WHITE);
        submit.setBackgroundColor(args.getInt("submitColor"));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean high = stars.getRating() >= 4;
                Intent intent = high
                        ? new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + args.getString("packageName")))
                        : new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + args.getString("feedbackEmail")))
                                .putExtra(Intent.EXTRA_SUBJECT, args.getString("appName"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Nothing on the device opens it; the dialog still closes.
                }
                close(high ? c.a_2.OPENED_STORE : c.a_2.OPENED_FEEDBACK);
                dismiss();
            }
        });
        layout.addView(submit);
        return layout;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        close(c.a_2.CANCELLED);
    }

    private void close(c.a_2 reason) {
        if (!closed) {
            closed = true;
            ((c) getArguments().getParcelable("listener")).a(reason, stars.getRating());
        }
    }

    /** Builds the dialog; a(), b(), c(), e() and f() take the text, background, star, cross and submit colours. */
    public static class a_2 {
        private final Bundle args = new Bundle();

        public a_2(String packageName, String appName) {
            args.putString("packageName", packageName);
            args.putString("appName", appName);
        }

        public a_2 a(int textColor) {
            args.putInt("textColor", textColor);
            return this;
        }

        public a_2 b(int backgroundColor) {
            args.putInt("backgroundColor", backgroundColor);
            return this;
        }

        public a_2 c(int starColor) {
            args.putInt("starColor", starColor);
            return this;
        }

        public a_2 a(String feedbackEmail) {
            args.putString("feedbackEmail", feedbackEmail);
            return this;
        }

        public a_2 d(int iconResource) {
            args.putInt("icon", iconResource);
            return this;
        }

        /** Whether the back key or a touch outside closes the dialog. */
        public a_2 a(boolean cancelable) {
            args.putBoolean("cancelable", cancelable);
            return this;
        }

        public a_2 e(int crossColor) {
            args.putInt("crossColor", crossColor);
            return this;
        }

        public a_2 f(int submitColor) {
            args.putInt("submitColor", submitColor);
            return this;
        }

        public a_2 a(com.a.b.c listener) {
            args.putParcelable("listener", listener);
            return this;
        }

        public d a() {
            d dialog = new d();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
