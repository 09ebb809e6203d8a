/*
 * Collects a user's first name, last name, email and optional profile picture, fills them from
 * saved details, and hands them to a presenter. The presenter comes in through setPresenter and
 * must be set before the view is created, because onViewCreated asks it to load details and
 * onBasicDetailsLoad then fills the fields. A picture is picked through the hosting
 * BasicDetailsActivityBrowse, returned via onPictureChanged, sent to a cropper, and replaced by
 * the cropped copy in onActivityResult. On Next, validated fields go to the presenter; after
 * onDetailsSaved a local picture is uploaded before the activity is told the details changed,
 * otherwise it is told at once.
 */
package com.galmebex.ui.basic_details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.amazonaws.mobileconnectors.s3.transfermanager.TransferProgress;
import com.squareup.picasso.Picasso;
import com.galmebex.R;
import com.galmebex.core.network.model.request.UserBasicInfo;
import com.galmebex.core.util.ImageUtils;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.Validator;
import com.galmebex.core.util.aws.AWSUploadCallback;
import com.galmebex.core.util.logs.Logger;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.dialog.ImageSourceSelectorDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class BasicDetailsFragment extends BaseFragment implements AWSUploadCallback,BasicDetailContract.View{

    EditText editFirstName;
    EditText editLastName;
    EditText editEmail;
    View rootView;
    Button btnNext;
    ImageView imgTakePicture;
    ImageView imgIconCamera;
    ProgressBar progressBar;
    /**
     * Holds null when no image is known, an empty string after the user removes the picture, a
     * local file path after picking or cropping, or the image URL from loaded details; the Next
     * handler and onDetailsSaved branch on these cases.
     */
    String imagePath;
    /**
     * Set in the source picker before the activity launches the camera or gallery, and read later
     * by onPictureChanged to choose how the returned file is decoded and whether it is saved
     * again.
     */
    boolean image_takenby_camera=false;
    /**
     * Folder passed in with a picked picture; camera pictures are saved again into it.
     */
    private String myStoragePath="";
    BasicDetailsActivityBrowse basicDetailsActivity;
    BasicDetailContract.Presenter presenter;
    private static final String TAG=BasicDetailsFragment.class.getSimpleName();

    /**
     * Details loaded from the presenter; reused on Next when imagePath is null, so the stored
     * image URL and thumbnail URL are sent again.
     */
    UserBasicInfo userBasicInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView=inflater.inflate(R.layout.fragment_basic_details,container,false);
        // Views must be looked up before listeners are attached to them, so this order matters.
        initViews();
        initListener();
        initObjects();

        return rootView;
    }

    @Override
    public void initViews() {

        imgTakePicture = (ImageView) rootView.findViewById(R.id.img_avatar);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        btnNext = (Button) rootView.findViewById(R.id.btn_next);
        imgIconCamera = (ImageView) rootView.findViewById(R.id.ic_camera_icon);
        editFirstName = (EditText) rootView.findViewById(R.id.edit_first_name);
        editLastName = (EditText) rootView.findViewById(R.id.edit_last_name);
        editEmail = (EditText) rootView.findViewById(R.id.edit_email);
        // Only the email hint differs between the two app kinds; if neither check matches, the
        // layout's own hint stays.
        if(Utils.isCandidateApp(getContext())){
            editEmail.setHint(getString(R.string.emailHintCandidate));
        }else if(Utils.isHiringApp(getContext())){
            editEmail.setHint(getString(R.string.emailHintHiring));
        }

    }

    @Override
    public void initListener() {

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( validate()){
                    hideKeyboard();
                    String firstName = editFirstName.getText().toString().trim();
                    String lastName = editLastName.getText().toString().trim();
                    String email = editEmail.getText().toString().trim();

                    // An empty path means the picture was removed, so empty image and thumbnail
                    // strings are sent; a non-empty path, whether a local file or a loaded URL,
                    // goes to the four-argument call.
                    if (imagePath!=null && imagePath.equals("")) {
                        presenter.submitBasicDetails(firstName, lastName, email,"","");
                    } else if (imagePath!=null && !imagePath.isEmpty()) {
                        presenter.submitBasicDetails(firstName, lastName, email, imagePath);
                    }else if(userBasicInfo!=null){
                        userBasicInfo.setFullName(firstName + " " +lastName);
                        userBasicInfo.setFirstName(firstName);
                        userBasicInfo.setLastName(lastName);
                        userBasicInfo.setEmail(email);
                        presenter.submitBasicDetails(userBasicInfo.getFirstName() , userBasicInfo.getLastName(),
                                userBasicInfo.getEmail(),userBasicInfo.getImageUrl(),userBasicInfo.getImageThumbUrl());
                    }else {
                        presenter.submitBasicDetails(firstName, lastName, email,null,null);
                    }
                }

            }
        });

        imgTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // True is passed to hideRemoveImageButton only when a picture is present, before
                // the dialog is shown.
                if(imagePath!=null && !imagePath.equals(""))
                    ImageSourceSelectorDialog.hideRemoveImageButton(true);
                ImageSourceSelectorDialog.showDialog(getFragmentManager(), ImageSourceSelectorDialog.TAG)
                        .setListener(new ImageSourceSelectorDialog.ImageSourceSelectorListener()
                        {

                            @Override
                            public void onSelect(int source) {
                                // Source 1 means camera and 2 gallery; any other value does
                                // nothing. The flag is set before the launch so the later callback
                                // knows where the file came from.
                                if(source == 1) {
                                    image_takenby_camera=true;
                                    ((BasicDetailsActivityBrowse)getActivity()).takePictureFromCamera();
                                }
                                else if(source == 2) {
                                    image_takenby_camera=false;
                                    ((BasicDetailsActivityBrowse)getActivity()).takePictureFromGallery();
                                }

                            }

                            @Override
                            public void onRemoveImage() {

                                onPictureRemoved();
                            }
                        });

            }
        });

    }

    @Override
    public void initObjects() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading needs the presenter already set; any exception here is printed and the fields
        // stay empty.
        try {
            presenter.getUserBasicDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks fields in order and stops at the first failure, showing one toast; returns true only
     * when all checks pass. First name needs at least 3 characters counted before trimming, so
     * "Al" fails; last name only needs to be non-empty; email is trimmed before the format check.
     */
    public boolean validate(){
        boolean validate = false;
        if(editFirstName.getText().toString().isEmpty()){
            showShortToast("Please enter first name");
        }
        else
        if(editFirstName.getText().toString().length()<3){
            showShortToast("Name should contain at least 3 characters");
        } else if(editLastName.getText().toString().isEmpty()){
            showShortToast("Please enter last name");
        }else if(editEmail.getText().toString().isEmpty()){
            showShortToast("Please enter email");
        }else if(!Validator.isValidEmailAddress(editEmail.getText().toString().trim())){
            showShortToast("Invalid email address");
        }else{
            validate = true;
        }
        return validate;
    }

    /**
     * Shows a preview of the picked file, launches the cropper on it, and records the path. Camera
     * files are decoded whole into a bitmap; gallery files load through Picasso resized to 350 by
     * 350 and centre-cropped.
     */
    public void onPictureChanged(String imagePath,String StoragePath)
    {
        myStoragePath=StoragePath;
        Logger.d(TAG,"Amit image["+imagePath+"]");
        Utils.sout("BasicDetailsFragment Common  onPictureChange:imagePath:: "+imagePath+" :StoragePath:: "+StoragePath);

        if(image_takenby_camera) {
            imgTakePicture.setImageBitmap(ImageUtils.getBitmapFromFile(imagePath));

        }
        else{
            Picasso.with(getActivity()).load(new File(imagePath)).resize(350, 350).centerCrop().into(imgTakePicture);
        }
        // A failure to start the cropper is logged, and the uncropped path is still stored below.
        try {
            CropImage.a(Uri.fromFile(new File(imagePath)))
                    .a(1, 1)
                    .c(true)
                    .a(100)
                    .a(true)
                    .d(true)
                    .e(false)
                    .b(false)
                    .a(CropImageView.CropShape.OVAL)
                    .a(CropImageView.Guidelines.ON)
                    .a(getActivity());
        }
        catch(Exception e)
        {
            Utils.getErrors(e);
        }
        imgIconCamera.setVisibility(View.GONE);
        this.imagePath=imagePath;
        // For camera pictures the stored path becomes the copy saved under myStoragePath rather
        // than the file that was passed in.
        if(image_takenby_camera) {
            this.imagePath=ImageUtils.save_to_storage(ImageUtils.getBitmapFromFile(imagePath),myStoragePath);
            Log.d("","");
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Utils.sout("BasicDetailsFragment:: "+requestCode+" >>> "+resultCode+" >> "+data);

        // 203: result of the crop activity
        if (requestCode == 203) {
            try{CropImage.ActivityResult result = CropImage.a(data);
            // On success the preview shows the cropped image, which is decoded and saved to a
            // folder chosen by app kind, and that saved path replaces imagePath; any other result
            // code keeps the pre-crop path.
            if (resultCode ==Activity.RESULT_OK) {
                Uri resultUri = result.b();
                imgTakePicture.setImageURI(resultUri);
                String folder="";
                Bitmap countryPlace=MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), resultUri);
                // The File is built from the old path before imagePath is reassigned, so the
                // delete below removes the pre-crop file, not the new copy.
                File file= new File(imagePath);
                folder=Utils.isCandidateApp(getContext())?"/Velsalix":"/Hire on Velsalix";
                imagePath=ImageUtils.save_to_storage(countryPlace,folder);
                try {
                    file.delete();
                }
                catch (Exception w)
                {
                }
            }

            }
            catch (Exception e)
            {
                Utils.getErrors(e);
            }
        }
    }

    /**
     * An empty string rather than null makes Next send empty image values and lets onDetailsSaved
     * skip the upload.
     */
    public void onPictureRemoved()
    {
        imagePath="";
        imgTakePicture.setImageBitmap(null);
        imgTakePicture.setVisibility(View.VISIBLE);
        imgIconCamera.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(BasicDetailContract.Presenter presenter) {
        this.presenter =presenter;
    }

    @Override
    public void onSuccess(String message) {

    }

    @Override
    public void onFailure(Exception e) {

    }

    /**
     * Upload errors are shown as a short toast; the other upload callbacks here do nothing.
     */
    @Override
    public void onError(String message) {
    showShortToast(message);
    }

    @Override
    public void onException(String error) {
    }

    @Override
    public void onProgressChanged(TransferProgress status) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        basicDetailsActivity =basicDetailsActivity;
    }


    @Override
    public void onDetailsSaved() {

        // With a null path there is nothing to upload, so the activity is told at once; a failure
        // there is only logged.
        if(imagePath==null) {
            try {
                ((BasicDetailsActivityBrowse)getActivity()).onDetailsChanged();
            }
            catch (Exception e)
            {
                Logger.v(TAG,"Amit some error occured");
            }

        }else {
                if (imagePath!=null && imagePath.length() > 0 && !imagePath.startsWith("https://")) {
                    presenter.callForImageupload(imagePath, getActivity());
                }else{
                    ((BasicDetailsActivityBrowse)getActivity()).onDetailsChanged();
                }
        }

    }

    @Override
    public void onImageSaved() {
        try {


            ((BasicDetailsActivityBrowse)getActivity()).onDetailsChanged();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBasicDetailsLoad(UserBasicInfo userBasicInfo) {
        if(null != userBasicInfo){
            // The loaded image URL becomes imagePath, so saving again without picking a new
            // picture sends that URL and no upload happens.
            imagePath = userBasicInfo.getImageUrl();
            this.userBasicInfo = userBasicInfo;
            // The full name is written first and then replaced by the first name when that is
            // valid, so it only remains when no first name is stored.
            if(Validator.isValidString(userBasicInfo.getFullName())){
                editFirstName.setText(userBasicInfo.getFullName());
            }
            if(Validator.isValidString(userBasicInfo.getFirstName())){
                editFirstName.setText(userBasicInfo.getFirstName());
            }
            if(Validator.isValidString(userBasicInfo.getLastName())){
                editLastName.setText(userBasicInfo.getLastName());
            }
            // Email is filled in only if it passes the address check.
            if(Validator.isValidEmailAddress(userBasicInfo.getEmail())){
                editEmail.setText(userBasicInfo.getEmail());
            }
            // The camera icon is hidden only when a stored image URL is being loaded; the
            // placeholder shows while loading and on error.
            if(null != userBasicInfo.getImageUrl() && !userBasicInfo.getImageUrl().isEmpty() ){
                Picasso.with(getContext()).load(userBasicInfo.getImageUrl())
                        .placeholder(R.drawable.bg_basic_details_big_background)
                        .error(R.drawable.bg_basic_details_big_background)
                        .into(imgTakePicture);
                imgIconCamera.setVisibility(View.GONE);
            }
        }
    }

}
