/*
 * Reads the signer type, load id and row position from the launch intent, and shows a signature
 * pad beside a live camera preview. The camera runs through CameraPreview with this activity as
 * its callback, which records the saved photo's path. submit sends the signature and any photo as
 * one JSON body with the auth headers to UploadSignature. onResponse returns the three launch
 * values to the caller. The camera is released in onDestroy.
 */
package com.lorvovo.driver.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvovo.app.R;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.constants.ApiEndpoints;
import com.lorvovo.driver.listener.VolleyErrorListener;
import com.lorvovo.driver.model.BaseResponse;
import com.lorvovo.driver.ui.widget.SignatureView;
import com.pelvarel.net.request.RequestManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Takes one signer's signature and a proof-of-delivery photo for a load and uploads them. Opened by
 * BOLFragment.openSignature; on success the signer type, load id and row position go back as the
 * result.
 */
public class SignatureActivity extends CargoBaseActivity implements CameraPreview.Callback {

	private String userType;
	private String loadId;
	private int position;

	private SignatureView signatureView;
	private View takePhotoButton;
	private CameraPreview cameraPreview;
	/**
	 * Path of the saved photo, null until one is taken.
	 */
	private String photoPath;

	FrameLayout cameraPreviewLayout;
	/**
	 * Size of cameraPreviewLayout, kept by SignatureLayoutListener.
	 */
	int previewWidth, previewHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signature);

		Bundle extras = getIntent().getExtras();
		// The launch intent must carry extras. A missing string comes back null and a missing
		// position as -1, which is then passed back unchanged.
		userType = extras.getString("img_user_type");
		loadId = extras.getString("load_id");
		position = extras.getInt("position", -1);

		signatureView = (SignatureView) findViewById(R.id.signatureView);
		cameraPreviewLayout = (FrameLayout) findViewById(R.id.cameraPreviewLayout);
		cameraPreviewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SignatureLayoutListener(this));
		cameraPreview = new CameraPreview(this, this, cameraPreviewLayout);

		takePhotoButton = findViewById(R.id.btnTakePhoto);
		takePhotoButton.setOnClickListener(this);
		findViewById(R.id.btnSubmitSignature).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnTakePhoto:
				// Enabled again by onCaptureReset once the picture is saved.
				takePhotoButton.setEnabled(false);
				cameraPreview.takePicture();
				break;
			case R.id.btnSubmitSignature:
				submit();
				break;
		}
	}

	@Override
	public void onCaptureReset() {
		takePhotoButton.setEnabled(true);
	}

	@Override
	public void onImageSelected(String path) {
		photoPath = path;
	}

	/**
	 * The photo file already holds JPEG bytes, so they are sent as they are.
	 */
	private static String readBase64(String path) throws IOException {
		// The whole file is read into memory before encoding.
		FileInputStream in = new FileInputStream(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		// NO_WRAP keeps the Base64 text on one line, with no line breaks.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * An untouched signature pad is refused with a message and nothing is sent. The photo goes
	 * along only when one was taken.
	 */
	private void submit() {
		// getSignature is called only once the pad has been touched; an untouched pad goes
		// straight to the refusal.
		Bitmap signature = signatureView.touched ? signatureView.getSignature() : null;
		if (signature == null) {
			showToast(getString(R.string.signature_required));
			return;
		}

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		signature.compress(Bitmap.CompressFormat.PNG, 100, png);

		// user_type carries the signer type the caller passed in as img_user_type.
		Map<String, String> params = new HashMap<String, String>();
		params.put("load_id", loadId);
		params.put("user_type", userType);
		params.put("signature", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
		// photoPath is set only by onImageSelected, so it stays null when no picture was saved.
		if (photoPath != null) {
			// A photo that cannot be read is left out.
			try {
				params.put("photo", readBase64(photoPath));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		showProgressDialog(getString(R.string.pleaseWait));
		// Unlike sign-in, this request carries the auth headers from CargoApplication.
		RequestManager.addToRequestQueue(new SignatureResponseRequest(this, ApiEndpoints.UploadSignature.getUrl(), CargoApplication.getAuthHeaders(), new JSONObject(params).toString(), BaseResponse.class,
				new VolleyErrorListener(this, ApiEndpoints.UploadSignature.getRequestType()), ApiEndpoints.UploadSignature.getRequestType()));
	}

	/**
	 * On success the result carries what BOLFragment.onActivityResult reads; a failure shows its
	 * message and the screen stays.
	 */
	@Override
	public void onResponse(boolean isSuccess, int reqCode, Object response) {
		removeProgressDialog();
		if (!isSuccess) {
			showToast(String.valueOf(response));
			return;
		}
		if (!((BaseResponse) response).isSuccess()) {
			showToast(((BaseResponse) response).getMsg());
			return;
		}

		Intent data = new Intent();
		// These keys differ from the ones read in onCreate; the caller reads mImgUserType, mLoadId
		// and position.
		data.putExtra("mImgUserType", userType);
		data.putExtra("mLoadId", loadId);
		data.putExtra("position", position);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the camera opened in onCreate; release checks for null, so a camera already
		// gone is skipped.
		cameraPreview.release();
	}
}
