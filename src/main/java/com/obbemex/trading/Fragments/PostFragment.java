/*
 * Lets the user compose and submit one of three kinds of post: plain text, text with an image, or
 * a web link. The mode comes from the fragment arguments: onCreate reads it, onResume adapts the
 * hint, image visibility and the parent's toolbar title, and the post button sends it to the
 * matching sender. Each sender URL-encodes the text into the query of the same endpoint and hands
 * it to RestClient with this fragment as the callback. onStart shows the shared loading dialog;
 * onComplete dismisses it and pops the parent's back stack only when the reply carries status code
 * 204.
 */
package com.obbemex.trading.Fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.R;
import com.obbemex.trading.Util.HToast;
import com.obbemex.trading.Util.Loading;
import com.obbemex.trading.apiconnection.volley.RestCallBack;
import com.obbemex.trading.apiconnection.volley.RestClient;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PostFragment extends Fragment implements RestCallBack {

    /**
     * The mode is stored under param1; the image path goes under param2 and is only read for mode
     * 1.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.editText_text_status)
    EmojiconEditText editText;

    @BindView(R.id.button_post)
    Button buttonPost;

    @BindView(R.id.imageView_uploadImage)
    ImageView imageViewUpload;

    /**
     * Mode 0 is a status, 1 a photo with description, 2 a link; any other value leaves the button
     * doing nothing and the toolbar on its default title.
     */
    private int which;
    private Loading loading;
    /**
     * Stays null unless the mode is 1, which also decides whether the preview shows the file or a
     * placeholder.
     */
    private File photoFile;

    public PostFragment() {
        // Required empty public constructor
    }

    /**
     * Use the two-argument overload for mode 1, because onCreate builds a File from the path
     * whenever the mode is 1.
     */
    public static PostFragment newInstance(int type){
        PostFragment fragment = new PostFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    public static PostFragment newInstance(int type,String path) {
        PostFragment fragment = new PostFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            which = getArguments().getInt(ARG_PARAM1);
            if (which == 1) {
                photoFile = new File (getArguments().getString(ARG_PARAM2));
            }
        }
        // Created once and reused, so every request from this fragment shows and dismisses the
        // same dialog.
        loading = new Loading(getActivity(), "Posting...");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_post, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (photoFile != null)
            Picasso.get().load(photoFile).into(imageViewUpload);
        else
            imageViewUpload.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);

        buttonPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read at click time, so it always matches what onResume configured.
                switch (which) {
                    case 0:
                        postStatus();
                        break;

                    case 1:
                        postPhotoStatus();
                        break;

                    case 2:
                        postLink();
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        String toolbarTitle = "Update Status";
        switch (which) {
            case 0:
                editText.setHint(R.string.writeStatusHere);
                imageViewUpload.setVisibility(View.GONE);
                toolbarTitle = "Update Status";
                break;

            case 1:
                editText.setHint(R.string.writeDescription);
                imageViewUpload.setVisibility(View.VISIBLE);
                toolbarTitle = "Upload Photo";
                break;

            case 2:
                editText.setHint(R.string.shareWebsiteLink);
                imageViewUpload.setVisibility(View.GONE);
                toolbarTitle = "Post a Link";
                break;
        }
        // The parent must be a SocialFragment; the cast and call fail if it is another type or
        // absent.
        SocialFragment fragment = (SocialFragment)getParentFragment();
        fragment.setToolbarTitle(toolbarTitle);
    }

    @Override
    public void onStart(Map<Integer, String> key) {
        // Any exception from showing the dialog is printed and ignored, so the request still goes
        // ahead.
        try {
            loading.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String response, Map<Integer, String> key, Exception error) {
        // Dismissing first closes the dialog on every outcome, including the early return on a
        // transport error.
        try {
            loading.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (error != null) {
            HToast.showMsg(getActivity(), "Post failed.");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply without status_code throws and lands in the catch below. For example
            // {"status_code":204} shows the success toast and leaves the screen, while
            // {"status_code":200} shows "Post failed.".
            int code = jsonObject.getInt("status_code");
            if (code == 204) {
                HToast.showMsg(getActivity(), "Status Posted.");
                SocialFragment fragment = (SocialFragment)getParentFragment();
                // Pops synchronously, returning the parent to its previous screen once the toast
                // is queued.
                fragment.fragmentManager.popBackStackImmediate();
            } else {
                HToast.showMsg(getActivity(), "Post failed.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            HToast.showMsg(getActivity(), "Post failed.");
        }
    }

    //Posting a link
    private void postLink() {
        String body = editText.getText().toString();
        // Empty text is ignored without any message; only a non-empty link is checked against the
        // pattern.
        if (body.length() > 0) {
            // The whole text must match the web-URL pattern: "example.com" passes, "see my site"
            // shows the toast.
            if (Patterns.WEB_URL.matcher(body).matches()) {
                // The text is encoded before it is appended so that spaces and symbols survive in
                // the query string; the key map tags the request as "activity/post".
                String endpoint = Constants.url("http://203.0.113.122//api/rest/activity/post?body=") + RestClient.encodeUtf8(body);
                Map<Integer, String> key = new HashMap<>();
                key.put(0, "activity/post");
                RestClient.request(1, key, getActivity(), endpoint, null, this);
            } else
                HToast.showMsg(getActivity(), "Enter a valid URL");
        }
    }

    //Posting a status
    private void postStatus() {
        String body = editText.getText().toString();
        // As with links, empty text sends nothing and shows no message.
        if (body.length() > 0) {
            String endpoint = Constants.url("http://203.0.113.122//api/rest/activity/post?body=") + RestClient.encodeUtf8(body);
            Map<Integer, String> key = new HashMap<>();
            key.put(0, "activity/post");
            RestClient.request(1, key, getActivity(), endpoint, null, this);
        }
    }

    //Posting a status with photo
    private void postPhotoStatus() {
        String body = editText.getText().toString();
        // The description is required here too; an image with empty text is not sent.
        if (body.length() > 0) {
            String endpoint = Constants.url("http://203.0.113.122//api/rest/activity/post?body=") + RestClient.encodeUtf8(body);
            Map<Integer, String> key = new HashMap<>();
            key.put(0, "activity/post");
            // Same endpoint and key as a plain status, but the photo file is attached to the
            // request.
            RestClient.postFileRequest(key, getActivity(), endpoint, this, photoFile);
        }
    }
}
