package com.solnerio.ui.mlldescription.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solnerio.R;
import com.solnerio.adapter.mllcollect.SeekSimilaritAdapterNew;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.fragment.ADKBaseFragment;
import com.solnerio.ui.mlldescription.GooddescriptionActivity;
import com.solnerio.utils.ViewUtils;

import java.util.ArrayList;

/**"搜同款"和"猜你喜欢界面"*/
public class SeekSimilarityGoodsFragment extends ADKBaseFragment implements View.OnTouchListener{



    private View view;

    private ListView listview;

    private SeekSimilaritAdapterNew youLikeAdapter;

    /**用于处理网络请求的数据*/
    private YouLikeBean youLikeBean;


    private Context mContext;


    private View listviewAddView;

    private int position=0;


    /**
     * 用于接收请求的数据用的
     */
    private ResponseBean responseBean ;

    /**
     * The response is kept and read in onCreateView, so its data must be a YouLikeBean with a
     * non-null rows list before the view is created.
     */
    public SeekSimilarityGoodsFragment(ResponseBean responseBean) {
        this.responseBean = responseBean;

    }

    public SeekSimilarityGoodsFragment() {
    }


    private View noGoodsLayout;

    /**
     * msg.arg1 is the clicked row's index into the adapter's data, and the goods_id at that index
     * is passed to the detail screen as "goodsId".
     */
    private Handler mHandler = new Handler(){


        @Override
        public void handleMessage(Message msg) {
            int position = msg.arg1;

            YouLikeBean.YouLikeItem clickItem = youLikeAdapter.data.get(position);

            Intent intent = new Intent(getActivity(),GooddescriptionActivity.class);
            intent.putExtra("goodsId",clickItem.goods_id);
            startActivity(intent);
        }
    };



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.seek_similarity_fragment_new1, container, false);
        // Together with onTouch returning true, this makes the root view consume every touch that
        // reaches it instead of letting it fall through.
        view.setOnTouchListener(this);

        initViews();

        youLikeBean = responseBean != null ? (YouLikeBean) responseBean.data : null;

        if (youLikeBean != null && youLikeBean.rows.size() > 0) {
            noGoodsLayout.setVisibility(View.GONE);

            if (youLikeBean.rows.size() > 1) {

                // A list with more than one item is trimmed to an even count, so 7 rows show as 6;
                // a single row is kept as is.
                if (youLikeBean.rows.size() % 2 == 1) {

                    youLikeBean.rows.remove(youLikeBean.rows.size() - 1);

                }
            }

            youLikeAdapter.data = youLikeBean.rows;

            youLikeAdapter.notifyDataSetChanged();


            // The footer is added only when more than 4 rows remain after trimming.
            if (youLikeBean.rows.size() > 4) {
                listview.addFooterView(listviewAddView);
            }

            // This runs after the adapter update, so the measured height includes the new rows and
            // any footer.
            ViewUtils.setListHeightToContent(listview, 1, 0);

        } else {
            noGoodsLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSuccess(ResponseBean responseBeah) {
        super.onSuccess(responseBeah);

        youLikeBean = (YouLikeBean) responseBeah.data;

        if (youLikeBean.rows.size() > 0) {
            noGoodsLayout.setVisibility(View.GONE);

            if (youLikeBean.rows.size() > 1) {

                if (youLikeBean.rows.size() % 2 == 1) {
                    youLikeBean.rows.remove(youLikeBean.rows.size() - 1);
                }

            }

            youLikeAdapter.data = youLikeBean.rows;
            youLikeAdapter.notifyDataSetChanged();

            if (youLikeBean.rows.size() > 4) {
                listview.addFooterView(listviewAddView);
            }

            ViewUtils.setListHeightToContent(listview, 1, 0);


        } else {
            noGoodsLayout.setVisibility(View.VISIBLE);
        }

        // Only the "getSeekSimilarityfirst" request closes the progress dialog, and that cast
        // requires the host to be a GooddescriptionActivity; a detached fragment has none.
        if (getActivity() != null && TextUtils.equals(responseBeah.flagId, "getSeekSimilarityfirst")){

            ((GooddescriptionActivity)getActivity()).removeProgressDialog();
        }

    }


    /**
     * 初始化界面
     */
    public void initViews(){

        listviewAddView = View.inflate(getActivity(), R.layout.gridview_add_view, null);
        listview= (ListView) view.findViewById(R.id.gri_dmatch);
        noGoodsLayout = view.findViewById(R.id.no_goods_layout);

        youLikeAdapter = new SeekSimilaritAdapterNew(mContext,new ArrayList<YouLikeBean.YouLikeItem>(),mHandler){
            @Override
            public void getPsion(boolean position) {}
        };

        listview.setAdapter(youLikeAdapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // position is never reassigned in this class, so a configuration change scrolls the list
        // back to the first row.
        listview.setSelection(position);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
