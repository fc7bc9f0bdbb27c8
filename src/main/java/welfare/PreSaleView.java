/*
 * Pre-sale detail screen. onViewCreated finds the views, then, if arguments exist, builds
 * PreSalePresenter with the activity id and book id and asks it to load. Without arguments no
 * presenter is made and nothing loads. onDataReady fills the header, sale period, book card and order
 * button from a PreSaleInfoBean. The button is either locked in the ordered state or wired to
 * PreSaleOrderClickListener, which calls presenter.purchaseBook. disableOrderButton switches the
 * button to the ordered state later.
 */
package welfare;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.active.bean.PreSaleInfoBean;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import app.bookdetail2.LoadingFragmentBase;
import app.bookstore.ImageLoaderHelper;
import app.mission.PreSalePresenter;

/**
 * @Description 预售详情页
 */
public class PreSaleView extends LoadingFragmentBase<PreSaleInfoBean> {
    private ZYTitleBar titleBar;
    private ImageView headImage;
    private TextView headText;
    private TextView contentText;
    private TextView saleTimeText;
    private ImageView coverImage;
    private TextView bookNameText;
    private TextView authorText;
    private TextView descText;
    private TextView orderButton;
    private TextView bookSaleTimeText;//图书上市时间
    /**
     * Package-private because PreSaleOrderClickListener reads it when the button is clicked.
     */
    PreSalePresenter presenter;

    /**
     * Argument keys read in onViewCreated. The values are passed to the presenter as the activity
     * id and the book id.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_BOOK_ID = "book_id";

    @Override
    public String getPageId() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and reused if the fragment creates its view again. With a
        // null parent, the root's layout size attributes are not applied.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.pre_sale_layout, null);
        }
        return rootView;
    }

    //展示UI
    private void initViews() {
        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "pre_sale_page_info"));
        titleBar = (ZYTitleBar) rootView.findViewById(R.id.public_title);
        titleBar.addStatusBarPadding();
        titleBar.setTitleRes(R.string.pre_sale_title);
        headImage = (ImageView) rootView.findViewById(R.id.iv_head);
        headText = (TextView) rootView.findViewById(R.id.tv_head);
        contentText = (TextView) rootView.findViewById(R.id.tv_pre_content);
        saleTimeText = (TextView) rootView.findViewById(R.id.tv_pre_sale_time);
        coverImage = (ImageView) rootView.findViewById(R.id.iv_pre_sale_cover);
        bookNameText = (TextView) rootView.findViewById(R.id.tv_pre_sale_book_name);
        authorText = (TextView) rootView.findViewById(R.id.tv_pre_sale_author);
        descText = (TextView) rootView.findViewById(R.id.tv_pre_sale_des);
        orderButton = (TextView) rootView.findViewById(R.id.pre_sale_order_btn);
        bookSaleTimeText = (TextView) rootView.findViewById(R.id.tv_book_pre_sale_time);
    }

    /**
     * Relies on initViews having run, since every field used here is set there. onViewCreated
     * calls initViews before it creates the presenter that loads the data.
     */
    @Override
    public void onDataReady(PreSaleInfoBean bean) {
        ImageLoaderHelper.loadImage(headImage, bean.getTitle_pic());
        headText.setText(bean.getTitle());
        contentText.setText(bean.getDesc());
        // Sale period is the label, then the start month-day, a dash separator, then the end
        // month-day.
        String saleTime = IreaderApplication.getInstance().getString(R.string.text_active_time) + Util.getFormatMonthDay(bean.getStart_time()) + "———" + Util.getFormatMonthDay(bean.getEnd_time());
        saleTimeText.setText(saleTime);

        ImageLoaderHelper.loadImage(coverImage, bean.getPic());
        bookNameText.setText(bean.getBook_name());
        authorText.setText(IreaderApplication.getInstance().getString(R.string.book_detail_author) + bean.getBook_author());
        descText.setText(bean.getBookdescription());
        // The book's shown release time uses the same start_time as the sale period.
        bookSaleTimeText.setText(IreaderApplication.getInstance().getString(R.string.book_detail_up_time) + Util.getFormatMonthDay(bean.getStart_time()));

        // When status is true the item is already ordered: the button shows the ordered label,
        // loses its listener and is disabled. Otherwise it shows the order label and gets a
        // listener bound to this bean.
        if (bean.isStatus()) {
            orderButton.setText(R.string.pre_sale_btn_1);//已经预订
            orderButton.setOnClickListener(null);
            orderButton.setEnabled(false);
        } else {
            orderButton.setText(R.string.pre_sale_btn_0);//预定
            orderButton.setOnClickListener(new PreSaleOrderClickListener(this, bean));
        }
    }

    /**
     * Puts the button in the same state onDataReady uses for an already-ordered item.
     */
    public void disableOrderButton() {
        orderButton.setEnabled(false);
        orderButton.setText(R.string.pre_sale_btn_1);
        orderButton.setOnClickListener(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the presenter starts loading, so the views exist when onDataReady runs.
        initViews();
        Bundle arguments = getArguments();
        if (arguments != null) {
            String activeId = arguments.getString(KEY_ID);
            String bookId = arguments.getString(KEY_BOOK_ID);
            presenter = new PreSalePresenter(this, activeId, bookId);
            presenter.loadPreSale();
        }
    }

}
