/*
 * Wraps a saved-address payload as a list item model that uses the holder_for_address layout, and
 * builds the matching view holder for it. When bound, the holder joins the address parts into one
 * line of text. When the root view is tapped, it passes the bound model to the listener that was
 * given to createViewHolder.
 */
package com.drarovel.all_in_one.common.searchLocation.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.AddAddressResponse;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;

/*
* List item showing a saved address. */

public class ShowAddressListItemView extends ListItemViewModel<AddAddressResponse.DataBean> {

	public ShowAddressListItemView(@NonNull AddAddressResponse.DataBean payload) {
		super(payload, R.layout.holder_for_address);
	}

	/**
	 * The listener passed in here is kept by the holder, and onClick calls it later.
	 */
	@NonNull @Override public ListItemViewHolder<AddAddressResponse.DataBean, ListItemViewModel<AddAddressResponse.DataBean>> createViewHolder(
	  @NonNull ListItemViewHolder.OnClickListener onClickListener, @NonNull View itemView) {
		return new ItemViewHolder(onClickListener, itemView);
	}

	@Override public boolean equalsById(@NonNull ListItemViewModel other) {
		return true;
	}

	@Override public boolean equalsByContent(@NonNull ListItemViewModel other) {
		return true;
	}

	static final class ItemViewHolder
	  extends ListItemViewHolder<AddAddressResponse.DataBean, ListItemViewModel<AddAddressResponse.DataBean>> {

		@Bind(R.id.txt_address) TextView txt_address;
		ItemViewHolder(@NonNull OnClickListener onClickListener,
		               View itemView) {
			super(onClickListener);
		}

		@Override public void bindModel(
		  @NonNull ListItemViewModel<AddAddressResponse.DataBean> itemModel, int position) {
			// The base call comes first, and onClick reads itemModel from the base holder rather
			// than from this method.
			super.bindModel(itemModel, position);
			// Each part that is present is shown. For example, house "12", floor "", building
			// "Tower" and address "Main St" give "12 Tower, Main St". A null field throws here and
			// is caught, so the text is left unchanged.
			try {
				txt_address.setText(((itemModel.payload().getHouse_name().isEmpty()) ? "" : itemModel.payload().getHouse_name() + " ") +
						((itemModel.payload().getFloor().isEmpty()) ? "" : itemModel.payload().getFloor() + " ") +
						((itemModel.payload().getBuilding().isEmpty()) ? "" : itemModel.payload().getBuilding() + ", ") +
						((itemModel.payload().getAddress().isEmpty()) ? "" : itemModel.payload().getAddress()));
			}catch (Exception e){}
		}



		/**
		 * A tap on the sv_root view reports the model from the latest bindModel call to the
		 * listener kept from construction.
		 */
		@OnClick(R.id.sv_root) @SuppressWarnings("unused") void onClick() {
			onClickListener().onClick(itemModel);
		}
	}
}
