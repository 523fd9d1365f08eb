/*
 * Shows one provider's services as rows in a PlaceHolderView, each row starting from the quantity
 * already stored for that service in the slug-specific DataBaseStore. onCreate reads the arguments
 * set by newInstance and obtains the store and the hosting activity's count listener. onCreateView
 * then builds one ServicelistItemPlaceHolder per service and hands each the shared store and
 * listener.
 */
package com.drarovel.all_in_one.handyman.fragements;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.handyman.Models.ModelProviderProfile;
import com.drarovel.all_in_one.handyman.Models.ModelServiceList;
import com.drarovel.all_in_one.handyman.database.DataBaseStore;
import com.drarovel.all_in_one.handyman.viewholders.ServicelistItemPlaceHolder;
import com.sam.placer.PlaceHolderView;

import java.io.Serializable;

public class FragmentServicesHandyman extends Fragment implements Serializable{
    ModelProviderProfile.DataBean dataBean;
    @Bind(R.id.placeholder_itemheadings)
    PlaceHolderView placeholder_itemheadings;
    ServicelistItemPlaceHolder.OnCountChangeListner onCountChangeListner;
    DataBaseStore dataBaseStore ;
    String slug ;
    String pricing_tag = "";
    String segment_id = "";
    public FragmentServicesHandyman() {
    }

    /**
     * An instance method that builds and returns a separate fragment, so it needs an existing
     * instance to call it. The bundle keys written here must match those read in onCreate and
     * onCreateView.
     */
    public FragmentServicesHandyman newInstance(ModelProviderProfile.DataBean dataBean,
                                                String pricing_tag, String segment_id, String slug, String price_type) {

        FragmentServicesHandyman fragmentHandymanProviderType = new FragmentServicesHandyman();
        Bundle args = new  Bundle();
        try{
            args.putSerializable("data",dataBean);
            args.putString("pricing_tag" ,pricing_tag);
            args.putString("segment_id" ,segment_id);
            args.putString("slug" , slug);
            args.putString("price_type" , price_type);
            fragmentHandymanProviderType.setArguments(args);
        }catch (Exception e ){
            throw  e;
        }

        return fragmentHandymanProviderType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            try {
                segment_id = getArguments().getString("segment_id");
                slug = getArguments().getString("slug");

                // The store is created from the slug argument, so every row in this fragment reads
                // and writes the table for that slug.
                dataBaseStore = new DataBaseStore(getActivity() , slug);

                // The hosting activity must implement OnCountChangeListner; otherwise this cast
                // throws a ClassCastException, which the catch block rethrows.
                onCountChangeListner = (ServicelistItemPlaceHolder.OnCountChangeListner) getActivity();
                dataBean = (ModelProviderProfile.DataBean) getArguments().getSerializable("data");
                pricing_tag = getArguments().getString("pricing_tag");

            }catch (Exception e ){

                throw  e;

            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View  view = inflater.inflate(R.layout.fragment_fragment_services_handyman, container, false);
        ButterKnife.bind(this,view);

        // Requires onCreate to have found arguments, since dataBean and dataBaseStore are only set
        // there.
        for(int i=0;i<dataBean.getArr_services().size();i++){
            // The stored count is passed to the row as its starting quantity, e.g. a service added
            // twice earlier shows 2, and a service with no row starts at 0.
            int service_count = dataBaseStore.getServiceTableCountById(dataBean.getArr_services().get(i).getId());
            ModelServiceList.DataBean.ArrServicesBean dataBeanServiceList = new ModelServiceList.DataBean.ArrServicesBean();
            dataBeanServiceList.setId(dataBean.getArr_services().get(i).getId());
            dataBeanServiceList.setCurrency(dataBean.getCurrency());
            // Every row gets the same price type, taken from the fragment arguments rather than
            // from each service.
            dataBeanServiceList.setPrice_type(getArguments().getString("price_type"));
            dataBeanServiceList.setAmount(dataBean.getArr_services().get(i).getAmount());
            dataBeanServiceList.setHourly_charges(dataBean.getArr_services().get(i).getHourly_charges());
            dataBeanServiceList.setName(dataBean.getArr_services().get(i).getName());
            dataBeanServiceList.setCount(dataBean.getArr_services().get(i).getCount());
            dataBeanServiceList.setSegment_price_card_detail_id(dataBean.getArr_services().get(i).getSegment_price_card_detail_id());
            // The provider id comes from the profile's own id, so all rows share it.
            dataBeanServiceList.setProvider_id(dataBean.getId());
            ServicelistItemPlaceHolder servicelistItemPlaceHolder = new ServicelistItemPlaceHolder(getActivity(),onCountChangeListner,pricing_tag,dataBeanServiceList,service_count ,dataBaseStore,getActivity().getClass().getName()+"",false);
            placeholder_itemheadings.addView(servicelistItemPlaceHolder);
        }


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
