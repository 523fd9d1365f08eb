/*
 * Runs the grocery checkout screen: a list of cart rows fed by the view model's LiveData, a
 * delivery address line and a place-order button. setupView reads the address, slug, segment id
 * and products from the launching intent and asks the view model to build the checkout. Row
 * callbacks (quantity change, payment choice, tip, coupon removal) either update fields on this
 * activity or start another view model request. Placing an order checks the date/time slot, stock
 * and payment, and card payment may first detour through a card list screen. Results from address
 * search (2), card list (100), camera (101) and coupon screen (102) all come back through
 * onActivityResult.
 */
package com.drarovel.all_in_one.grocery.ui.cart;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.SelectedAddress;
import com.drarovel.all_in_one.common.Status;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.base.adapter.RecyclerViewAdapter;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.CartResponse;
import com.drarovel.all_in_one.common.food_grocery.data.remote.request.CartRequest;
import com.drarovel.all_in_one.common.food_grocery.data.remote.request.PlaceOrderRequest;
import com.drarovel.all_in_one.common.food_grocery.ui.coupan.ApplyCoupan;
import com.drarovel.all_in_one.common.food_grocery.viewholder.CartPaymentView;
import com.drarovel.all_in_one.common.food_grocery.viewholder.CartReceiptItemView;
import com.drarovel.all_in_one.common.food_grocery.viewholder.TipItemView;
import com.drarovel.all_in_one.common.searchLocation.SearchLocationActivity;
import com.drarovel.all_in_one.grocery.base.GroceryBaseActivity;
import com.drarovel.all_in_one.grocery.di.components.GroceryActivityComponent;
import com.drarovel.all_in_one.multiService.ui.MultiHomeScreenActivity;
import com.drarovel.all_in_one.multiService.ui.NewCardListActivity;
import com.drarovel.all_in_one.multiService.utils.AppUtils;
import com.drarovel.all_in_one.multiService.utils.ImageCompressMode;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class GroceryCartActivity extends GroceryBaseActivity<GroceryCartViewModel> implements RecyclerViewAdapter.OnItemClickListener, CartPaymentView.OnPaymentSelect, GroceryCartItemView.OnItemUpdate, TipItemView.OnTipAdded, CartReceiptItemView.OnRemoveCoupan {
    private static final int RC_CAMERA_PERM = 123;
    RecyclerViewAdapter recyclerViewAdapter;
    /**
     * -1 means no payment option has been chosen, and OnClick refuses to place the order in that
     * state; the value 2 also requires a card id.
     */
    int payment_id = -1;
    @Bind(R.id.rv_cart)
    RecyclerView rv_cart;
    @Inject
    LinearLayoutManager layoutManager;
    @Bind(R.id.txt_address)
    TextView txt_address;
    @Bind(R.id.txt_change)
    TextView txt_change;
    /**
     * Address used for every checkout and order request; first taken from the "delivery_address"
     * extra, then replaced whenever selected_addrees emits.
     */
    SelectedAddress selectedAddress;
    /**
     * Delivery date/time choice passed to each checkout call; replaced by the cart payload's own
     * selection when that row is clicked.
     */
    CartResponse.DataBean.Selection selection = new CartResponse.DataBean.Selection();
    /**
     * Empty means no card chosen; cleared whenever the payment option changes and filled from the
     * card list result.
     */
    String card_id = "";
    /**
     * Last product variant whose quantity changed; 0 until the first onUpdate, and passed on to
     * createCheckout.
     */
    int updated_product_id;
    /**
     * Tip text from the tip row, sent unchanged with the order; null until onTipchange runs.
     */
    String tip_amount;
    String slug;
    /**
     * Media store entry created in cameraTask for the camera to write into, read back for request
     * 101.
     */
    private Uri imageUri;
    /**
     * Static bitmap of the captured photo, cleared in onDestroy.
     */
    public static Bitmap image_path;
    private ContentValues values;
    /**
     * File path of the captured and compressed photo, sent with the order; empty when no photo was
     * taken.
     */
    public String image = "";
    /**
     * Coupon code returned by the coupon screen and sent with the order; reset to empty when the
     * coupon is removed.
     */
    String coupan = "";

    @Override
    protected int provideId() {
        return R.layout.activity_grocery_cart;
    }


    @Override
    protected void getDependancies(GroceryActivityComponent activityComponent) {
        activityComponent.injection(this);
    }

    @Override
    protected void bindObserver() {
        super.bindObserver();

        // An empty list closes the screen, e.g. after the last product is deleted; otherwise all
        // adapter rows are swapped at once.
        viewModel.items.observe(this, new Observer<List<ListItemViewModel>>() {
            @Override
            public void onChanged(List<ListItemViewModel> listItemViewModels) {
                if (listItemViewModels.size() == 0) {
                    finish();
                } else {
                    recyclerViewAdapter.swapItemsAndNotify(listItemViewModels);
                }
            }
        });
        // Single-row updates replace only the row at viewModel.position, which the view model sets
        // before emitting.
        viewModel.cartitems.observe(this, new Observer<ListItemViewModel>() {
            @Override
            public void onChanged(ListItemViewModel listItemViewModel) {
                recyclerViewAdapter.refreshByPosition(viewModel.position, listItemViewModel);
            }
        });


        // FETCHING shows the progress dialog and COMPLETED or ERROR hides it; any other status
        // leaves it as it is.
        viewModel.status.observe(this, new Observer<Status>() {
            @Override
            public void onChanged(Status status) {
                if (status.equals(Status.COMPLETED) || status.equals(Status.ERROR)) {
                    hideDialog();
                } else if (status.equals(Status.FETCHING)) {
                    showDialog();
                }
            }
        });
        // onActivityResult posts the searched address into this LiveData, so this observer is
        // where both the stored address and its label change.
        viewModel.selected_addrees.observe(this, new Observer<SelectedAddress>() {
            @Override
            public void onChanged(SelectedAddress selectedAddress) {
                Log.e("###", "@@" + selectedAddress.address);
                GroceryCartActivity.this.selectedAddress = selectedAddress;
                txt_address.setText(selectedAddress.address);
            }
        });
        // The order result message goes to a dialog with status true, whose OK returns to the home
        // screen.
        viewModel.placeOrder.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                showDialog(s, true);
            }
        });

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        rv_cart.setLayoutManager(layoutManager);
        recyclerViewAdapter = new RecyclerViewAdapter(this);
        ((SimpleItemAnimator) rv_cart.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_cart.getItemAnimator().setChangeDuration(0);
        recyclerViewAdapter.setHasStableIds(true);
        // The intent must carry "delivery_address"; it is read before the first checkout call
        // below, which needs its coordinates.
        selectedAddress = (SelectedAddress) getIntent().getSerializableExtra("delivery_address");
        txt_address.setText(selectedAddress.address);
        rv_cart.setAdapter(recyclerViewAdapter);
        slug = getIntent().getExtras().getString("slug");
        // First checkout call: segment id, the "products" extra and the address coordinates, with
        // "NO" as the last argument; payment_id is still -1 and updated_product_id 0 at this
        // point.
        viewModel.createCheckout(new CartRequest(getIntent().getExtras().getInt("segment_id"), "", getIntent().getExtras().getString("products"), Double.valueOf(selectedAddress.latitude), Double.valueOf(selectedAddress.longitude), "NO"), payment_id, updated_product_id, selection, slug);

        // The chosen address returns through onActivityResult with request code 2.
        txt_change.setOnClickListener((View v) -> {
                    Intent intent = new Intent(GroceryCartActivity.this, SearchLocationActivity.class);
                    startActivityForResult(intent, 2);
                }
        );

    }

    /**
     * Checks run in order and the first failure stops: missing slot, no date, no time (these three
     * only when viewModel.datatimeSlot), out-of-stock items, then payment. Payment 2 without a
     * card opens the card list with the amount and currency (request 100), and the order is placed
     * when a card comes back; any other chosen payment places the order at once.
     */
    @OnClick(R.id.txt_place_order)
    public void OnClick() {
        if (selection == null && viewModel.datatimeSlot) {
            Toast.makeText(this, getResources().getString(R.string.select_delivey_date), Toast.LENGTH_SHORT).show();
        } else if (viewModel.datatimeSlot && selection.getSelectedDate() == -1) {
            Toast.makeText(this, getResources().getString(R.string.select_delivey_date), Toast.LENGTH_SHORT).show();
        } else if (viewModel.datatimeSlot && selection.getSelectedTime() == -1) {
            Toast.makeText(this, getResources().getString(R.string.select_delivey_time), Toast.LENGTH_SHORT).show();
        } else if (viewModel.isOutOfStock) {

            // Status false gives this dialog a No button, which closes the cart screen.
            showDialog(getResources().getString(R.string.some_items_are_out_of_stock), false);
        } else {
            if (payment_id != -1) {
                if (payment_id == 2) {
                    if (!card_id.equals("")) {
                        placeOrderCall();
                    } else {
                        startActivityForResult(((new Intent(this, NewCardListActivity.class)).
                                putExtra("PAYMENT_TYPE", sessionManager.getAppConfig().getData().getAdd_card_option())).
                                putExtra("TOP_UP_AMOUNT", viewModel.amount).
                                putExtra("CURRENCY", sessionManager.getUserDetails().get("currency")).addCategory("FROM_CHECKOUT"), 100);
                    }
                } else {
                    placeOrderCall();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.Please_select_payment_option), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the order part map (cart id, segment id, payment, coupon, address, slot, tip, card id)
     * to the view model together with the slug and the photo path.
     */
    void placeOrderCall() {
        Integer date = null;
        Integer time = null;
        String userdate = "";
        // Without a delivery slot, date and time stay null and userdate stays empty.
        if (viewModel.datatimeSlot) {
            // The second comma-separated part of the selected date string is parsed as epoch
            // milliseconds and formatted as yyyy-MM-dd in the device time zone.
            String id = selection.getDate().split(",")[1];
            date = selection.getSelectedDate();
            time = selection.getSelectedTime();
            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            cal.setTimeInMillis(Long.parseLong(id));
            userdate = DateFormat.format("yyyy-MM-dd", cal).toString();
            Log.e("Datencnc", userdate);
        }
        viewModel.placeOrder(new PlaceOrderRequest().getPartMap(viewModel.cart_id, getIntent().getExtras().getInt("segment_id"), payment_id, coupan, selectedAddress.latitude, selectedAddress.longitude, selectedAddress.address_id, selectedAddress.address, date, time, userdate, tip_amount, card_id), slug, image);
    }

    /**
     * Without camera permission this only requests it, and the annotation runs the method again
     * after the grant. With permission it inserts an empty image entry into the media store and
     * starts the camera to write into that URI under request code 101.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraTask() throws Exception {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            try {
                values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                imageUri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 101);
            } catch (Exception e) {

            }
        } else {
            // Ask for the camera permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }

    }


    /**
     * Dispatch by payload type: the cart data row supplies the current date/time selection; a
     * receipt row opens the coupon screen (request 102) with its adapter position so the result
     * can replace that row; any other row starts the camera flow.
     */
    @Override
    public void onItemClick(@NonNull ListItemViewModel itemViewModel) {
        if (itemViewModel.payload() instanceof CartResponse.DataBean) {
            selection = ((CartResponse.DataBean) itemViewModel.payload()).getSelection();
        } else if (itemViewModel.payload() instanceof CartResponse.DataBean.Receipt) {
            startActivityForResult(new Intent(this, ApplyCoupan.class).putExtra("type", "grocery").putExtra("segment_id", getIntent().getExtras().getInt("segment_id")).putExtra("cart_id", viewModel.cart_id).putExtra("latitude", selectedAddress.latitude).putExtra("longitude", selectedAddress.longitude).putExtra("position", itemViewModel.position()), 102);
        } else {
            try {
                cameraTask();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 routes the searched address through the LiveData, so the observer updates both
        // the field and the label.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                SelectedAddress address = (SelectedAddress) data.getExtras().get("address");
                viewModel.selected_addrees.setValue(address);
            }

        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                try {
                    // The card id is stored as text and the order is placed right away, so picking
                    // a card both selects it and submits.
                    card_id = "" + data.getExtras().get("card_id");
                    placeOrderCall();
                } catch (Exception e) {

                }
            }
        } else if (requestCode == 101) {
            // The file path is resolved from the media store URI, a sampled and rotated bitmap is
            // decoded into the static field, then the file is compressed and image holds the
            // compressed path; every row is rebound afterwards.
            if (resultCode == Activity.RESULT_OK) {
                ImageCompressMode imageCompressMode = new ImageCompressMode(this);
                image = getRealPathFromURI(imageUri);
                try {
                    image_path = AppUtils.handleSamplingAndRotationBitmap(this, image);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                image = imageCompressMode.compressImage(image);
                recyclerViewAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                // The coupon code is kept for the order, and the row at the returned position is
                // replaced by the "result" model from the coupon screen.
                coupan = data.getExtras().getString("coupan");
                recyclerViewAdapter.refreshByPosition(data.getExtras().getInt("position"), (ListItemViewModel) data.getExtras().get("result"));
            }
        }
    }

    /**
     * Only a different payment id clears card_id, so selecting card payment again keeps the chosen
     * card, while switching away and back forces a new card choice.
     */
    @Override
    public void setPaymentSelection(int payment_id) {
        if (this.payment_id != payment_id) {
            this.payment_id = payment_id;
            card_id = "";
        }
    }

    /**
     * Status true gives only OK, which brings MultiHomeScreenActivity to the top and clears the
     * activities above it. Status false adds No, which finishes this screen, while OK just
     * dismisses. The dialog is not cancelable, so one of its buttons must be pressed.
     */
    public void showDialog(String msg, boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (status) {
                            Intent intent = new Intent(GroceryCartActivity.this, MultiHomeScreenActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    }
                });
        if (!status) {
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
        }
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Quantity 0 deletes the product from the cart; any other quantity reruns checkout with the
     * existing cart id, the "YES" flag and the new quantity, passing the current payment and
     * selection along.
     */
    @Override
    public void onUpdate(int product_id, int qty) {
        updated_product_id = product_id;
        if (qty == 0) {
            viewModel.deleteProductCart(product_id, viewModel.cart_id, selection, slug, selectedAddress.latitude, selectedAddress.longitude, payment_id);
        } else {
            viewModel.createCheckout(new CartRequest("" + viewModel.cart_id, getIntent().getExtras().getInt("segment_id"), "YES", product_id, qty, Double.valueOf(selectedAddress.latitude), Double.valueOf(selectedAddress.longitude)), payment_id, updated_product_id, selection, slug);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter and clearing the static bitmap drop references that would
        // otherwise outlive this screen.
        super.onDestroy();
        rv_cart.setAdapter(null);
        image_path = null;
    }

    @Override
    public void onTipchange(String tip) {
        tip_amount = tip;
    }

    /**
     * Reads the DATA column of the first row the media store returns for the URI, which is the
     * file path of the captured image.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    @Override
    public void onCoupanRemove(ListItemViewModel<CartResponse.DataBean.Receipt> itemViewModel) {
        // Removing a coupon reapplies with an empty code for the same receipt row, and the order
        // goes out without it.
        coupan = "";
        viewModel.applyCoupans(viewModel.cart_id, getIntent().getExtras().getInt("segment_id"), selectedAddress.latitude, selectedAddress.longitude, "", "grocery", itemViewModel.position());
    }
}
