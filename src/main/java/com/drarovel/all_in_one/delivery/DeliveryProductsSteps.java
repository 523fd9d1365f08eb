/*
 * Runs one step of a delivery checkout: the user sets a mover count, attaches two product photos
 * and receiver details for each drop location, submits them, and then moves on to
 * CheckOutActivity. initialization reads the checkout from the intent and posts CHECKOUT_DETAILS.
 * On success, onFetchComplete rebuilds the placeholder list with one HolderLocationLayout per drop
 * detail. Holders call back to open the camera or gallery, and onActivityResult sends the chosen
 * image to the listener registered at the recorded position. onHolderSave posts STORE_DETAILS, and
 * when that completes the details are fetched again. imageUri and firstPosition/secondPosition
 * carry state from the launch of a picker to its result.
 */
package com.drarovel.all_in_one.delivery;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.model.ModelAppConfiguration;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.AppUtils;
import com.drarovel.all_in_one.multiService.utils.ImageCompressMode;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.drarovel.all_in_one.taxi.models.delivery.response.ModelResponseCheckOut;
import com.sam.placer.PlaceHolderView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class DeliveryProductsSteps extends BaseActivity implements ApiManagerNew.APIFETCHER {

    /**
     * The five request codes choose a branch in onActivityResult, so they must differ from each
     * other and from CropImage's request code.
     */
    private static final int PRODUCT_IMAGE_1 = 109;
    private static final int PRODUCT_IMAGE_2 = 101;
    private static final int RC_CAMERA_PERM = 123;
    private static final int GALLERY_PICKER = 124;
    private static final int GALLERY_PICKER1 = 125;
    private static HashMap<String, String> selectorbucket = new HashMap<>();
    @Bind(R.id.place_holder_view)
    PlaceHolderView placeHolderView;
    @Bind(R.id.iv_decrease_mover)
    ImageView imgDecreaseMover;
    @Bind(R.id.iv_increase_mover)
    ImageView imgIncreaseMover;
    @Bind(R.id.tv_mover)
    TextView tvMover;
    ApiManagerNew apiManagerNew;
    /**
     * Re-read from tvMover on every click, so the text view and not this field holds the real
     * mover count.
     */
    int current_movers;
    @Bind(R.id.ll_frame)
    LinearLayout ll_frame;
    @Bind(R.id.tv_additional_cost)
    TextView tv_additional_cost;
    /**
     * Comes from the "CHECK_OUT_RESPONSE" extra. Its id is sent with every request and the object
     * is passed on to CheckOutActivity.
     */
    ModelResponseCheckOut modelResponseCheckOut;
    SessionManager sessionManager;
    /**
     * Set by cameraTask before the camera opens and read back in imageFirst/imageSecond, so it
     * must still be valid when the result arrives.
     */
    private Uri imageUri;
    private ContentValues values;
    private Bitmap thumbnail;
    ProgressDialog progressDialog;
    NewClassInterface newClassInterface;
    NewClassInterfaceSecond newClassInterfaceSecond;
    /**
     * Written only by onHolderReadyForNextScreen and checked by onNextScreen.
     */
    boolean readyForNextScreen = false;
    /**
     * Each holds the picked image's file path, which is then replaced by the path that
     * compressImage returns.
     */
    String imagePro1 = "";
    String imagePro2 = "";
    /**
     * Index of the holder whose image dialog was opened last; the result handlers use it to pick
     * an entry from the listener lists.
     */
    int firstPosition;
    int secondPosition;

    String image = "";
    String countryCode = "";
    /**
     * Cleared on each successful CHECKOUT_DETAILS response, so an index in these lists matches the
     * order in which holders registered after the latest rebuild.
     */
    ArrayList<NewClassInterface> newClassInterfaceArrayList = new ArrayList<>();
    ArrayList<NewClassInterfaceSecond> newClassInterfaceSecondArrayList = new ArrayList<>();
    /**
     * An empty string means no charge was supplied; onNextScreen then sends "0".
     */
    String additionalMoversCharges = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_products_steps);
        // Must run before initialization, which writes to tv_additional_cost.
        ButterKnife.bind(this);
        // Not cancelable, so the user cannot dismiss it; only onAPIRunningState shows and hides
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        initialization();

        // The zero check runs on the text before any decrement. From "1" a click shows "0" and the
        // button stays enabled; the next click at "0" only disables it, so the count never goes
        // below zero.
        imgDecreaseMover.setOnClickListener(v -> {
            current_movers = Integer.parseInt(tvMover.getText().toString());
            imgIncreaseMover.setEnabled(true);
            if (tvMover.getText().toString().equals("0")) {
                imgDecreaseMover.setEnabled(false);
            } else {
                current_movers = current_movers - 1;
                tvMover.setText("" + current_movers);
            }
        });


        // There is no upper limit. Each click adds one, for example "2" becomes "3", and turns the
        // decrease button back on.
        imgIncreaseMover.setOnClickListener(v -> {
            current_movers = Integer.parseInt(tvMover.getText().toString());
            imgDecreaseMover.setEnabled(true);

            current_movers = current_movers + 1;
            tvMover.setText("" + current_movers);
        });
    }

    private void initialization() {
        apiManagerNew = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(DeliveryProductsSteps.this);
        if (getIntent() != null) {
            modelResponseCheckOut = (ModelResponseCheckOut) getIntent().getSerializableExtra("CHECK_OUT_RESPONSE");
        }
        // Needs the CHECK_OUT_RESPONSE extra; with no checkout, reading it here throws before any
        // request is sent.
        tv_additional_cost.setText(getResources().getString(R.string.you_can_add_some_labour_as_helping_hand_additional_charges_will_applied) + " "
                + sessionManager.getUserDetails().get("currency") + " " + modelResponseCheckOut.getData().getAdditional_mover_charge());

        // The response comes back through onFetchComplete with the tag CHECKOUT_DETAILS, and
        // loading starts and ends through onAPIRunningState.
        try {
            HashMap<String, String> parms = new HashMap<>();
            parms.put("checkout_id", "" + modelResponseCheckOut.getData().getId());

            apiManagerNew._post("CHECKOUT_DETAILS", "https://demo.example/multi-service/public/api/user/delivery/checkout-details", parms, sessionManager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Takes the phone code of the first country in the stored app configuration, so that list
        // must not be empty.
        countryCode = sessionManager.getAppConfig().getData().getCountries().get(0).getPhonecode();

        if (getIntent() != null) {
            // Expects a "charges" extra. An empty value keeps the default "" and so later gives
            // "0".
            if (!getIntent().getStringExtra("charges").equals("")) {
                additionalMoversCharges = getIntent().getStringExtra("charges");
            }
        }


    }


    /**
     * Proceeds only once a holder has reported readiness. It forwards the mover count exactly as
     * the text shows it and the charge, using "0" when none was given.
     */
    @OnClick(R.id.btnNextScreen)
    public void onNextScreen() {
        if (readyForNextScreen) {
            Intent intent = new Intent(DeliveryProductsSteps.this, CheckOutActivity.class);
            intent.putExtra("mover", "" + tvMover.getText().toString()).putExtra("CHECK_OUT_RESPONSE", modelResponseCheckOut);
            if (!additionalMoversCharges.equals("")) {
                intent.putExtra("mover_charges", additionalMoversCharges);
            } else {
                intent.putExtra("mover_charges", "0");
            }
            startActivity(intent);
        } else {
            Toast.makeText(this, "please upload delivery details for all locations", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Stores the position before the dialog opens so the later result reaches this holder's
     * listener. The first image uses PRODUCT_IMAGE_1 for the camera and GALLERY_PICKER1 for the
     * gallery.
     */
    public void onHolderClickFirstImage(int position) {
        this.firstPosition = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.upload_photo);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add(getString(R.string.camera));
        arrayAdapter.add(getString(R.string.Gallery));
        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            if (which == 0) {
                // cameraTask may only ask for the camera permission and launch nothing. The dialog
                // is dismissed either way.
                try {
                    cameraTask(PRODUCT_IMAGE_1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (which == 1) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, GALLERY_PICKER1);
            }
            dialog.dismiss();
        });
        builder.show();
    }

    public void onHolderReadyForNextScreen(boolean ready) {
        this.readyForNextScreen = ready;
    }

    /**
     * Same as the first-image dialog but for the second image, which uses PRODUCT_IMAGE_2 for the
     * camera and GALLERY_PICKER for the gallery.
     */
    public void onHolderClickSecondImage(int position) {
        this.secondPosition = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.upload_photo);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add(getString(R.string.camera));
        arrayAdapter.add(getString(R.string.Gallery));
        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            if (which == 0) {
                try {
                    cameraTask(PRODUCT_IMAGE_2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (which == 1) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, GALLERY_PICKER);
            }
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * This overload only shows the image field in a toast; it sends no request.
     */
    public void onHolderSave(int currentSize) {
        Toast.makeText(this, "" + image, Toast.LENGTH_SHORT).show();

    }

    /**
     * State 0 means the request has started and any other value means it has finished. For
     * CHECKOUT_DETAILS the location frame is also hidden while loading so stale holders are not
     * shown.
     */
    @Override
    public void onAPIRunningState(int state, String TAG) {
        switch (TAG) {
            case "CHECKOUT_DETAILS":
                try {
                    if (state == 0) {
                        progressDialog.show();
                        ll_frame.setVisibility(View.GONE);
                    } else {
                        progressDialog.dismiss();
                        ll_frame.setVisibility(View.VISIBLE);

                    }
                } catch (Exception e) {
                }
                break;
            case "STORE_DETAILS":
                try {
                    if (state == 0) {
                        progressDialog.show();
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                break;
        }


    }


    /**
     * The response is turned into a string and parsed with Gson. Only a result of "1" replaces the
     * holders; any other result leaves the current views and listener lists as they are.
     */
    @Override
    public void onFetchComplete(Object response, String TAG) {
        if (TAG.equals("CHECKOUT_DETAILS")) {
            ModelDeliveryDetails modelDeliveryDetails = SingletonGson.getInstance().fromJson(
                    response + "",
                    ModelDeliveryDetails.class
            );
            if (modelDeliveryDetails.getResult().equals("1")) {
                // Views and both listener lists are cleared together so the new holders register
                // from index 0 again. Without this, positions would point at listeners of holders
                // that were removed.
                placeHolderView.removeAllViews();
                newClassInterfaceArrayList.clear();
                newClassInterfaceSecondArrayList.clear();

                // One holder per drop detail. Each gets this activity, the checkout id, the
                // country code, its own drop detail and the whole data object.
                for (int i = 0; i < modelDeliveryDetails.getData().getDelivery_drop_details().size(); i++) {
                    placeHolderView.addView(new HolderLocationLayout(
                            this,
                            modelResponseCheckOut.getData().getId(),
                            countryCode,
                            modelDeliveryDetails.getData().getDelivery_drop_details().get(i),
                            modelDeliveryDetails.getData()));

                }
            }

        }
        // Any stored location starts a full refresh, which rebuilds every holder from the server's
        // answer.
        if (TAG.equals("STORE_DETAILS")) {
            // reload the checkout details after a drop location was stored
            try {
                HashMap<String, String> parms = new HashMap<>();
                parms.put("checkout_id", "" + modelResponseCheckOut.getData().getId());

                apiManagerNew._post("CHECKOUT_DETAILS", "https://demo.example/multi-service/public/api/user/delivery/checkout-details", parms, sessionManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFetchResultZero(String message, String TAG) {

    }

    /**
     * Sends the two image paths as files and the receiver fields as text in one multipart request.
     * Its completion is handled in onFetchComplete under STORE_DETAILS.
     */
    public void onHolderSave(int size, String dir_image1, String dir_image2, int id, int detail_id, String prod_name, String r_name, String r_phone, String add_note) {
        try {
            HashMap<String, File> parms = new HashMap<>();
            parms.put("product_image_one", new File(dir_image1));
            parms.put("product_image_two", new File(dir_image2));

            HashMap<String, String> parms1 = new HashMap<>();
            parms1.put("checkout_id", "" + id);
            parms1.put("delivery_checkout_detail_id", "" + detail_id);
            parms1.put("product_data", prod_name);
            parms1.put("receiver_name", "" + r_name);
            parms1.put("receiver_phone", "" + r_phone);
            parms1.put("additional_notes", "" + add_note);
            apiManagerNew._post_image("STORE_DETAILS", "https://demo.example/multi-service/public/api/user/delivery/checkout/store-drop-details", parms1, parms, sessionManager);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the listener to the end of the list, so its index is its registration order since the
     * last rebuild. The field keeps only the most recent one.
     */
    public void setClassListener(NewClassInterface newClassInterface) {
        newClassInterfaceArrayList.add(newClassInterface);
        this.newClassInterface = newClassInterface;
    }

    public void setClassListenerSecondImage(NewClassInterfaceSecond secondImage) {
        newClassInterfaceSecondArrayList.add(secondImage);
        this.newClassInterfaceSecond = secondImage;
    }

    /**
     * Called with the image's file path and a bitmap that has been sampled and rotated for
     * display.
     */
    public interface NewClassInterface {
        void onSet(String path, Bitmap bitmap);
    }

    public interface NewClassInterfaceSecond {
        void onSetSecond(String path, Bitmap bitmap);
    }


    /**
     * Camera Image Upload
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraTask(int Code) throws Exception {

        // Check for camera permissions
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // Request one permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera), RC_CAMERA_PERM, Manifest.permission.CAMERA);
            // Without the camera permission nothing opens and imageUri keeps its previous value.
            return;
        }


        try {
            // Inserting an empty MediaStore row gives the camera a Uri to write the full-size
            // photo to, and the result handler reads the image back from that Uri.
            values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Code, either PRODUCT_IMAGE_1 or PRODUCT_IMAGE_2, decides which handler receives the
            // photo.
            startActivityForResult(intent, Code);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch except the crop branch ignores results that are not RESULT_OK, so a
        // cancelled camera or gallery pick changes nothing.
        switch (requestCode) {

            // for photo of second product
            case PRODUCT_IMAGE_2:
                if (resultCode == RESULT_OK) {
                    imageSecond();
                }
                break;

            // for photo of first product
            case PRODUCT_IMAGE_1:
                if (resultCode == RESULT_OK) {
                    imageFirst();
                }
                break;

            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
                break;

            case GALLERY_PICKER:
                if (resultCode == RESULT_OK) {
                    imageSecondGallery(data);
                }
                break;

            case GALLERY_PICKER1:
                if (resultCode == RESULT_OK) {
                    imageFirstGallery(data);
                }
                break;

        }
    }


    // get selected image in gallery for the second product
    private void imageSecondGallery(@Nullable Intent data) {

        // The listener gets the original path and a display bitmap first. Only after that is
        // imagePro2 replaced by the compressed file's path.
        ImageCompressMode imageCompressMode = new ImageCompressMode(this);
        imagePro2 = getRealPathFromURI(data.getData());
        try {
            newClassInterfaceSecondArrayList.get(secondPosition).onSetSecond(imagePro2, AppUtils.handleSamplingAndRotationBitmap(this, imagePro2));
        } catch (IOException e) {
            e.printStackTrace();
        }
        imagePro2 = imageCompressMode.compressImage(getRealPathFromURI(data.getData()));

    }


    // get selected image in gallery
    private void imageFirstGallery(@Nullable Intent data) {

        // Same as imageSecondGallery but for the first image, using firstPosition and imagePro1.
        ImageCompressMode imageCompressMode = new ImageCompressMode(this);
        imagePro1 = getRealPathFromURI(data.getData());
        try {
            newClassInterfaceArrayList.get(firstPosition).onSet(imagePro1, AppUtils.handleSamplingAndRotationBitmap(this, imagePro1));
        } catch (IOException e) {
            e.printStackTrace();
        }
        imagePro1 = imageCompressMode.compressImage(getRealPathFromURI(data.getData()));

    }


    /**
     * Reads the camera photo from the imageUri that cameraTask saved. The holder gets the
     * uncompressed path, and imagePro1 then becomes the compressed path.
     */
    private void imageFirst() {
        try {
            thumbnail = MediaStore.Images.Media.getBitmap(
                    getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ImageCompressMode imageCompressMode = new ImageCompressMode(this);
        imagePro1 = getRealPathFromURI(imageUri);
        try {
            newClassInterfaceArrayList.get(firstPosition).onSet(imagePro1, AppUtils.handleSamplingAndRotationBitmap(this, imagePro1));
        } catch (IOException e) {
            e.printStackTrace();
        }
        imagePro1 = imageCompressMode.compressImage(imagePro1);
    }


    /**
     * Same as imageFirst but for the second image, using secondPosition and imagePro2.
     */
    private void imageSecond() {
        try {
            thumbnail = MediaStore.Images.Media.getBitmap(
                    getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ImageCompressMode imageCompressMode = new ImageCompressMode(this);
        imagePro2 = getRealPathFromURI(imageUri);
        try {
            newClassInterfaceSecondArrayList.get(secondPosition).onSetSecond(imagePro2, AppUtils.handleSamplingAndRotationBitmap(this, imagePro2));
        } catch (IOException e) {
            e.printStackTrace();
        }
        imagePro2 = imageCompressMode.compressImage(imagePro2);

    }


    /**
     * Reads the DATA column of the first row the query returns, which gives the file path for
     * MediaStore image Uris that provide that column.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

}
