/*
 * Keeps a per-slug SQLite table of chosen services and how many of each the user has picked,
 * acting as a local cart. The constructor opens the database and creates a table named
 * SERVICE_TABLE_ plus the slug, and every query below appends the same slug to the table name.
 * setDataInServiceTable and removeInServiceTable raise or lower a row's service_count through
 * insert, update and delete helpers, which re-read the stored count and return it. getDataValue
 * rebuilds service beans from the rows, and the two count methods either sum quantities or count
 * rows.
 */
package com.drarovel.all_in_one.handyman.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.annotation.Nullable;

import com.drarovel.all_in_one.common.DataBaseService;
import com.drarovel.all_in_one.handyman.Models.ModelServiceList;
import com.drarovel.all_in_one.multiService.ui.fragments.ModelMultService;

import java.util.ArrayList;
import java.util.List;

public class DataBaseStore extends DataBaseService {


    List<ModelMultService.DataBean.CellContentsBean> cellContentsBeanList;


    public static final String COLUMN_SERVICE_ID = "service_id";
    public static final String COLUMN_SERVICE_COUNT = "service_count";
    public static final String COLUMN_PROVIDER_ID = "provider_id";
    public static final String COLUMN_SERVICE_NAME = "service_name";
    public static final String COLUMN_CURRENCY = "currency";
    public static final String COLUMN_PRICE = "service_price";
    public static final String COLUMN_PRICE_TYPE = "price_type";
    public static final String COLUMN_SERVICE_SEGMENT_PRICE_ID = "segment_price_id";
    public static final String HOURLY_CHARGES ="hourly_charges";
    public static final String TABLE_SERVICE = "SERVICE_TABLE";

    private static final String DELETE_TABLE_SERVICE_ENTRIES = "DROP TABLE IF EXISTS SERVICE_TABLE";
    /**
     * Each method that queries or writes reopens this handle first, rather than relying on the
     * value left by an earlier call.
     */
    SQLiteDatabase db = null;
    String slug = "";


    public DataBaseStore(@Nullable Context context, String slug) {
        super(context);
        // The slug must be set before getWritableDatabase, because opening the database can run
        // onUpgrade, which reads slug to name the table it drops.
        this.slug = slug;
        db = getWritableDatabase();
        // Runs on every construction. IF NOT EXISTS makes it a no-op when the table is present,
        // and it recreates the table after onUpgrade has dropped it during the open above.
        db.execSQL("CREATE TABLE IF NOT EXISTS SERVICE_TABLE"+"_"+slug+"(service_id INTEGER PRIMARY KEY," +
                "service_count INTEGER," +
                "service_name TEXT," +
                "service_price DOUBLE," +
                "currency TEXT," +
                "price_type TEXT," +
                "segment_price_id INTEGER," +
                "hourly_charges DOUBLE," +
                "provider_id INTEGER)");


    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db,oldVersion,newVersion);
        // Drops only the table for this instance's slug; tables for other slugs are left as they
        // are.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_SERVICE+"_"+slug);
        onCreate(db);
    }



    //SERVICE TABLE
    public int setDataInServiceTable(ModelServiceList.DataBean.ArrServicesBean dataBean, String priceType, Double hourlyCharges, String currency){
        Log.e("#####################" , currency);
        // A stored count of 0 means no row exists yet, so the first selection inserts with count
        // 1. Otherwise the count is raised by one, e.g. a stored 2 is updated to 3, and the
        // returned value is the count read back from the table.
        int service_count = getServiceTableCountById(dataBean.getId());

        if (service_count==0){
            service_count =  service_count+1 ;
            return insertInServiceTable(service_count,dataBean,priceType,hourlyCharges,currency);
        }else {
            service_count = service_count +1;
            return updateInServiceTable(dataBean.getId(),service_count);
        }

    }

    /**
     * service_id is the primary key, so SQLite rejects a second insert for an id that already has
     * a row, and the existing count is returned unchanged.
     */
    public int insertInServiceTable(int service_count,ModelServiceList.DataBean.ArrServicesBean dataBean, String priceType, Double  hourlyCharges,String currency){
        db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_SERVICE_ID , dataBean.getId());
        cv.put(COLUMN_SERVICE_COUNT,service_count);
        cv.put(COLUMN_SERVICE_NAME , dataBean.getName());
        cv.put(COLUMN_CURRENCY , currency);
        cv.put(COLUMN_PRICE_TYPE , priceType);


        // Fixed pricing stores the bean's amount as the price with an empty hourly rate, while any
        // other price type stores the hourly rate and a price of 0.0. priceType must not be null
        // here.
        if(priceType.equals("Fixed")){
            cv.put(HOURLY_CHARGES , "");
            cv.put(COLUMN_PRICE ,Double.valueOf(dataBean.getAmount()));
        }else {
            cv.put(HOURLY_CHARGES , hourlyCharges);
            cv.put(COLUMN_PRICE,0.0);
        }



        cv.put(COLUMN_PROVIDER_ID ,dataBean.getProvider_id());
        // A null segment price card id is stored as -1, since getDataValue turns -1 back into null
        // when it rebuilds the bean.
        cv.put(COLUMN_SERVICE_SEGMENT_PRICE_ID , dataBean.getSegment_price_card_detail_id() == null ? -1 : dataBean.getSegment_price_card_detail_id());
        db.insert(TABLE_SERVICE+"_"+slug,null,cv);
        return getServiceTableCountById(dataBean.getId());
    }

    public int removeInServiceTable(int service_id, int service_count){

        // Decrements while more than one is held, e.g. 3 becomes 2. At 1 or below the row is
        // deleted and 0 is returned, so this path never stores a count of 0.
        if(service_count > 1){
            return updateInServiceTable(service_id ,service_count-1 );
        }else {
            // Delete the value
            return deleteInServiceTable(service_id);
        }
    }





    /**
     * Empties this slug's table but keeps its structure, unlike the drop in onUpgrade.
     */
    public void deleteAllDataOfService(){
        db = getWritableDatabase();
        db.delete(TABLE_SERVICE+"_"+slug, null, null);
    }

    public int updateInServiceTable(int service_id, int service_count){
        db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_SERVICE_COUNT , service_count);
        // Only service_count changes. The returned value is read back from the table, so an id
        // with no row gives 0.
        db.update(TABLE_SERVICE+"_"+slug,cv , "service_id = ?" , new String[]{String.valueOf(service_id)});
        return getServiceTableCountById(service_id);
    }

    public int deleteInServiceTable(int service_id){
        db = getWritableDatabase();
        db.delete(TABLE_SERVICE+"_"+slug,"service_id = ?" , new String[]{String.valueOf(service_id)});
        // Always returns 0, the count of a service that has no row.
        return 0;
    }

    public int getServiceTableCountById(int service_id){
        db = getReadableDatabase();
        // The id is an int concatenated into the SQL. The method returns 0 when no row matches,
        // which callers use as the starting count of an unselected service.
        String selectQuery = "SELECT * From "+TABLE_SERVICE+"_"+slug +" WHERE service_id = " +service_id;
        Cursor c = db.rawQuery(selectQuery,null);
        if( c.getCount() == 0){
            c.close();
            return 0 ;
        }
        c.moveToFirst();
        Log.e( "##############",c.getInt(c.getColumnIndex(COLUMN_SERVICE_COUNT))+"");
        int count = c.getInt(c.getColumnIndex(COLUMN_SERVICE_COUNT));
        c.close();
        return count;
    }

    /**
     * Sums service_count over all rows to give the total quantity, e.g. rows with counts 2 and 3
     * give 5, whereas getNumberOfServices would give 2.
     */
    public int getToatServiceCount(){
        db = getReadableDatabase();
        String selectQuery = "SELECT * From "+TABLE_SERVICE+"_"+slug ;
        int s_count =0;
        Cursor c = db.rawQuery(selectQuery,null);
        if( c.getCount() == 0){
            c.close();
            return s_count ;
        }
        if (c.moveToFirst()) {
            do {
                s_count =  s_count + (c.getInt(c.getColumnIndex(COLUMN_SERVICE_COUNT)));
            }while (c.moveToNext());
        }
        c.close();

        return s_count;
    }

    public int getNumberOfServices(){
        db = getReadableDatabase();
        String selectQuery = "SELECT * FROM "+TABLE_SERVICE+"_"+slug ;
        Cursor c = db.rawQuery(selectQuery,null);
        int count = c.getCount();
        c.close();
        return count;
    }

    public List<ModelServiceList.DataBean.ArrServicesBean> getDataValue() {
        List<ModelServiceList.DataBean.ArrServicesBean> dataBeanList = new ArrayList<ModelServiceList.DataBean.ArrServicesBean>();

        db = getReadableDatabase();
        String selectQuery = "SELECT * FROM "+TABLE_SERVICE+"_"+slug;
        Cursor c = db.rawQuery(selectQuery,null);

        if(c.getCount()==0){
            c.close();
            return dataBeanList ;
        }

        if (c.moveToFirst()) {
            do {

                ModelServiceList.DataBean.ArrServicesBean dataBean = new ModelServiceList.DataBean.ArrServicesBean();

                String name = c.getString(c.getColumnIndex(COLUMN_SERVICE_NAME));
                double price =c.getDouble(c.getColumnIndex(COLUMN_PRICE));
                String currency =c.getString(c.getColumnIndex(COLUMN_CURRENCY));
                String price_type = c.getString(c.getColumnIndex(COLUMN_PRICE_TYPE));
                Double hourly_charges = c.getDouble(c.getColumnIndex(HOURLY_CHARGES));



                int count =c.getInt(c.getColumnIndex(COLUMN_SERVICE_COUNT));
                int service_id = c.getInt(c.getColumnIndex(COLUMN_SERVICE_ID));
                // The -1 stored for a missing segment price card id is mapped back to null below,
                // so that value survives the trip through the table.
                Integer segment_price_id = c.getInt(c.getColumnIndex(COLUMN_SERVICE_SEGMENT_PRICE_ID));
                int prov_id = c.getInt(c.getColumnIndex(COLUMN_PROVIDER_ID));


                dataBean.setId(service_id);
                dataBean.setName(name);
                dataBean.setAmount(price);
                dataBean.setCurrency(currency);
                dataBean.setPrice_type(price_type);
                dataBean.setCount(count);
                dataBean.setHourly_charges(hourly_charges);
                dataBean.setSegment_price_card_detail_id(segment_price_id == -1 ? null : segment_price_id);
                dataBean.setProvider_id(prov_id);


                dataBeanList.add(dataBean);


            }while (c.moveToNext());
        }
        c.close();

        return dataBeanList;

    }

   }
