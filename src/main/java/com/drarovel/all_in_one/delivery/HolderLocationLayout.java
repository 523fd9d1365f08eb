/*
 * A placer list item for one drop of a delivery checkout, driven by DeliveryProductsSteps. The
 * constructor fixes the item's index and registers two photo callbacks on the activity. onResolved
 * fills the views and reports whether the drop already has stored details. Photo taps and save
 * pass that index back, and save hands every field to the activity once both photos are set.
 */
package com.drarovel.all_in_one.delivery;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovel.all_in_one.R;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/**
 * One drop location of a delivery: two product photos, the product, the receiver and notes.
 * A drop whose details are stored tells the screen it is ready for the next step.
 */
@Layout(R.layout.holder_location_layout)
public class HolderLocationLayout {

    @View(R.id.drop_location)
    TextView dropLocation;
    @View(R.id.product_image_one)
    ImageView productImageOne;
    @View(R.id.product_image_two)
    ImageView productImageTwo;
    @View(R.id.product_data)
    EditText productData;
    @View(R.id.receiver_name)
    EditText receiverName;
    @View(R.id.receiver_phone)
    EditText receiverPhone;
    @View(R.id.additional_notes)
    EditText additionalNotes;

    private final DeliveryProductsSteps activity;
    private final int checkoutId;
    private final String countryCode;
    private final ModelDeliveryDetails.DataBean.DeliveryDropDetailsBean drop;
    private final int position;
    /**
     * An empty string means no photo yet; only the activity's callbacks set these, so even a drop
     * with stored details needs both photos picked again before it can be saved.
     */
    private String imageOne = "";
    private String imageTwo = "";

    public HolderLocationLayout(DeliveryProductsSteps activity, int checkoutId, String countryCode,
                                ModelDeliveryDetails.DataBean.DeliveryDropDetailsBean drop, ModelDeliveryDetails.DataBean data) {
        this.activity = activity;
        this.checkoutId = checkoutId;
        this.countryCode = countryCode;
        this.drop = drop;
        // The index is the list's size at construction, e.g. 2 when two entries exist; it is the
        // value the activity receives on photo taps and on save.
        this.position = activity.newClassInterfaceArrayList.size();
        // Each callback keeps the path for onSave's check and shows the bitmap at once in the
        // matching image view.
        activity.setClassListener((path, bitmap) -> {
            imageOne = path;
            productImageOne.setImageBitmap(bitmap);
        });
        activity.setClassListenerSecondImage((path, bitmap) -> {
            imageTwo = path;
            productImageTwo.setImageBitmap(bitmap);
        });
    }

    @Resolve
    void onResolved() {
        dropLocation.setText(drop.getDrop_location());
        // A non-null receiver name is taken to mean the drop's details are stored, and only then
        // are the fields prefilled.
        if (drop.getReceiver_name() != null) {
            productData.setText(drop.getProduct_data());
            receiverName.setText(drop.getReceiver_name());
            receiverPhone.setText(drop.getReceiver_phone());
            additionalNotes.setText(drop.getAdditional_notes());
        }
        activity.onHolderReadyForNextScreen(drop.getReceiver_name() != null);
    }

    @Click(R.id.product_image_one)
    void onFirstImage() {
        activity.onHolderClickFirstImage(position);
    }

    @Click(R.id.product_image_two)
    void onSecondImage() {
        activity.onHolderClickSecondImage(position);
    }

    @Click(R.id.save_drop)
    void onSave() {
        if (imageOne.isEmpty() || imageTwo.isEmpty()) {
            Toast.makeText(activity, R.string.please_add_both_photos, Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone is the country code followed by the typed digits, e.g. "+1" and "5550100" give
        // "+15550100"; the text fields are sent untrimmed.
        activity.onHolderSave(position, imageOne, imageTwo, checkoutId, drop.getId(), productData.getText().toString(),
                receiverName.getText().toString(), countryCode + receiverPhone.getText().toString(), additionalNotes.getText().toString());
    }
}
