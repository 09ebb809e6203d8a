/*
 * Offers a choice of image source in a dialog that cannot be cancelled: camera, gallery, dismiss
 * and an optional remove-image button. The remove button is made visible only when the static flag
 * btn_status was set through hideRemoveImageButton(true) before the view is created, and that
 * creation resets the flag. Choices reach ImageSourceSelectorListener as onSelect(CAMERA or
 * GALLERY) or onRemoveImage, and each is followed by dismiss.
 */
package com.galmebex.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.galmebex.R;

public class ImageSourceSelectorDialog extends DialogFragment {

	Button btnDismiss,btnCamera,btnGallery;
	/**
	 * Shared by all instances. hideRemoveImageButton sets it and the next view creation resets it,
	 * so it affects one dialog only.
	 */
	static boolean btn_status=false;
	
	/**
	 * Static reference to the most recently created remove button, shared across instances.
	 * onDestroyView clears it.
	 */
	static Button btnRemoveImage;
	
	/**
	 * Values passed to onSelect so the listener can tell camera (1) from gallery (2).
	 */
	public static final int CAMERA=1;
	public static final int GALLERY=2;
		
	ImageSourceSelectorListener listener;
	
	public static final String TAG=ImageSourceSelectorDialog.class.getSimpleName();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.dialog_image_selector,container,false);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		btnDismiss=(Button)view.findViewById(R.id.btn_dismiss);
		btnCamera=(Button)view.findViewById(R.id.btn_camera);
		btnGallery=(Button)view.findViewById(R.id.btn_gallery);
		btnRemoveImage=(Button)view.findViewById(R.id.btn_removeImage);
		
		// For example, hideRemoveImageButton(true) followed by showDialog shows the remove button.
		// A second showDialog without a new call leaves the button as inflated, because the flag
		// is now false.
		if(btn_status){
			btnRemoveImage.setVisibility(View.VISIBLE);
			btn_status=false;
		}
		
		
		btnDismiss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only closes the dialog; no listener method is called.
				dismiss();				
			}
		});
		btnCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onSelect(CAMERA);
				}
				dismiss();
			}
		});
		btnGallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onSelect(GALLERY);
				}
				dismiss();				
			}
		});
		
		btnRemoveImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener !=null){
					listener.onRemoveImage();
				}
				dismiss();
				
			}
		});
		return view;
	}

	@Override
	public void onDestroyView() {
		View view=getView();
		// Clears the static field only while it still points at this dialog's own button, so
		// destroying an older dialog does not drop the reference held for a newer one.
		if(view!=null && btnRemoveImage==view.findViewById(R.id.btn_removeImage)){
			btnRemoveImage=null;
		}
		super.onDestroyView();
	}

	public static ImageSourceSelectorDialog showDialog(FragmentManager manager,String tag){
		ImageSourceSelectorDialog imageSourceSelectorDialog=new ImageSourceSelectorDialog();
		imageSourceSelectorDialog.show(manager, tag);
		return imageSourceSelectorDialog;
	}
	
	public ImageSourceSelectorListener getListener() {
		return listener;
	}

	public void setListener(ImageSourceSelectorListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Sets the flag read by the next onCreateView; true makes the remove button visible there.
	 */
	public static void hideRemoveImageButton(boolean status){
		btn_status=status;
	}
	
	public interface ImageSourceSelectorListener{
		public void onSelect(int type);
		public void onRemoveImage();
	}
}
