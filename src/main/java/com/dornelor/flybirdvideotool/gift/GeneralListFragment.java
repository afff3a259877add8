/*
 * Fetches one channel's all-time gift log and shows it. onCreateView inflates the general layout,
 * and initView reads the "list_id" argument, builds a URL with type=total and queues a
 * StringRequest on a queue created for this view. The response listener, run by Volley on the main
 * thread, parses the body with Gson into a MyGiftModel. Only when isSuccess() holds and err equals
 * "ok" does it write the sum to the text view and hand the gift entries to an MGBaseAdapter on the
 * ListView. onDestroyView cancels the request and stops the queue.
 */
package com.dornelor.flybirdvideotool.gift;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonArray;
import com.dornelor.flybirdvideotool.R;
import com.dornelor.flybirdvideotool.helper.MGBaseAdapter;
import com.dornelor.flybirdvideotool.helper.MyGiftAdapter;
import com.dornelor.flybirdvideotool.model.MyGiftModel;

import java.util.ArrayList;

public class GeneralListFragment extends Fragment {

    private View view;
    private StringRequest stringRequest;
    private RequestQueue requestQueue;
    private String MyGiftUrl = null;
    private int list_id;
    private JsonArray txtglist;
    private ListView general_list;
    private MyGiftModel myGiftModel;
    private ArrayList<MyGiftModel> mygiftlist;
    private MyGiftAdapter myGiftAdapter;
    private TextView txt_general_gift;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.gift_general_fragment, container, false);

        initView();
        return view;

    }

    private void initView() {
        txt_general_gift = (TextView) view.findViewById(R.id.txt_general_gift);
        general_list = (ListView) view.findViewById(R.id.general_list);

        //通过volley 获取数据，listiew显示
        // 给ListView加载数据
        myGiftModel = new MyGiftModel();
        mygiftlist = new ArrayList();

        // Requires an arguments bundle with an int under "list_id": a null bundle throws here, and
        // an absent key reads as 0, giving id=0 in the URL.
        list_id = getArguments().getInt("list_id");
        System.out.println("+++++++获取到频道对应的id 获取数据list_id: " + list_id);
        // Only the type value differs from the day and week fragments: type=total asks for the
        // running total, for example id=7 gives "...&type=total&id=7".
        MyGiftUrl = "http://www.videolive.example/index.php?app=channel&act=gift_log&return_type=json&type=total&id=" + list_id;
        // A new queue is built on every onCreateView; onDestroyView is where it is stopped.
        requestQueue = Volley.newRequestQueue(getActivity());

        stringRequest = new StringRequest(MyGiftUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("请求结果:" + response);
                Gson mgson = new Gson();
                try {
                    // An empty response makes Gson return null, and malformed JSON raises
                    // JsonSyntaxException, which the catch also maps to null.
                    myGiftModel = mgson.fromJson(response, MyGiftModel.class);
                } catch (JsonSyntaxException e) {
                    myGiftModel = null;
                }
                // An empty or unreadable answer leaves the layout as it was inflated.
                if (myGiftModel == null) {
                    return;
                }
                mygiftlist.add(myGiftModel);
                myGiftAdapter = new MyGiftAdapter(getActivity(), mygiftlist);
                System.out.println(myGiftModel.getErr() + "");
                // The constant-first equals tolerates a null err; when the check fails the text
                // and list keep their inflated state.
                if (myGiftModel.isSuccess() && "ok".equals(myGiftModel.getErr())) {
                    // The empty-string concatenation forces setText(CharSequence), so a numeric
                    // sum is displayed rather than looked up as a resource id.
                    txt_general_gift.setText(myGiftModel.getSum() + "");

                    ArrayList<MyGiftModel.GiftsEntity> list = myGiftModel.getGifts();
                    MGBaseAdapter mgBaseAdapter = new MGBaseAdapter(list, getActivity());
                    general_list.setAdapter(mgBaseAdapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("Error", "");
                // Failures are printed and logged only; no retry is made and the view is left
                // unchanged.
                System.out.println("请求错误:" + error.toString());
            }
        });
        requestQueue.add(stringRequest);


    }

    @Override
    public void onDestroyView() {
        // The next onCreateView starts a new queue and asks again.
        stringRequest.cancel();
        requestQueue.stop();
        super.onDestroyView();
    }
}
