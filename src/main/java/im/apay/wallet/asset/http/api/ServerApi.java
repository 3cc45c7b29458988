/*
 * Declares the asset module's HTTP calls as one Retrofit interface, reached through the shared
 * SERVICE_API proxy. Every method is a form-encoded POST whose route comes from its @Url argument
 * at call time, usually one of the ApiStores paths, and whose body is built from the parameter
 * map. Each returns an RxJava Observable of BaseVo wrapping the typed payload, so the request is
 * made only when a caller subscribes. The Observable return type works only if the Retrofit
 * instance from RetrofitHelper has an RxJava 2 call adapter registered.
 */
package im.apay.wallet.asset.http.api;

import im.apay.wallet.asset.bean.APTTinvitationVo;
import im.apay.wallet.asset.bean.ActiveInvestmentDetailsVo;
import im.apay.wallet.asset.bean.ActiveListVo;
import im.apay.wallet.asset.bean.ActivityInvestmentVo;
import im.apay.wallet.asset.bean.AddAmountByUidVo;
import im.apay.wallet.asset.bean.AddressCodeWithdrawalsVo;
import im.apay.wallet.asset.bean.AdvertVo;
import im.apay.wallet.asset.bean.AptMerchantNodeVo;
import im.apay.wallet.asset.bean.CapitalTransferVo;
import im.apay.wallet.asset.bean.CoinTransactionDetailsVo;
import im.apay.wallet.asset.bean.CommissionTemplateVo;
import im.apay.wallet.asset.bean.CurrencySortVo;
import im.apay.wallet.asset.bean.DetailsVo;
import im.apay.wallet.asset.bean.ExchangeRateVo;
import im.apay.wallet.asset.bean.FinancialAccountVo;
import im.apay.wallet.asset.bean.FreezingRecordVo;
import im.apay.wallet.asset.bean.InvitationCodeVo;
import im.apay.wallet.asset.bean.MiningByMortgageVo;
import im.apay.wallet.asset.bean.MortgageRecordVo;
import im.apay.wallet.asset.bean.OtherCoinVo;
import im.apay.wallet.asset.bean.PaymentVo;
import im.apay.wallet.asset.bean.QuotaTemplateVo;
import im.apay.wallet.asset.bean.ResidueDegreeVo;
import im.apay.wallet.asset.bean.ValueCalculationVo;
import im.apay.wallet.asset.bean.VerificationInvitationCodeVo;
import im.apay.wallet.asset.bean.WalletAddressVo;
import im.apay.wallet.asset.bean.WalletRMBVo;
import im.apay.wallet.asset.bean.WealthRecordsVo;
import im.apay.wallet.asset.bean.WithdrawalsFeeVo;
import im.apay.wallet.common.bean.AcquisitionFeeVo;
import im.apay.wallet.common.bean.CoinBean;
import im.apay.wallet.common.bean.EmptyVo;
import im.apay.wallet.common.bean.VerificationVo;
import im.apay.wallet.common.http.RetrofitHelper;
import im.apay.wallet.net.network.BaseVo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ServerApi {

    /**
     * Interface fields are implicitly public static final, so this proxy is created once, when the
     * interface is first initialized. It is then shared by every caller. Creating it depends on
     * RetrofitHelper's instance being ready at that moment.
     */
    ServerApi SERVICE_API = new RetrofitHelper().getINSTANCE().create(ServerApi.class);

    @FormUrlEncoded //币种操作
    @POST()
    Observable<BaseVo<CoinBean>> OperationCurrency(@Url String url, @FieldMap Map<String, Object> params);
    @FormUrlEncoded //获取钱包地址
    @POST()
    Observable<BaseVo<WalletAddressVo.DataBean>> WalletAddress(@Url String url, @FieldMap Map<String, Object> params);
    /**
     * The declared type argument is what the converter turns the response body into, so it must
     * match the JSON shape the route returns. Here that shape is a list of DataBean items.
     */
    @FormUrlEncoded //币种未显示列表
    @POST()
    Observable<BaseVo<List<OtherCoinVo.DataBean>>> NotShownCurrency(@Url String url, @FieldMap Map<String, Object> params);
    @FormUrlEncoded //交易记录
    @POST()
    Observable<BaseVo<WealthRecordsVo.DataBean>> WealthRecords(@Url String url, @FieldMap Map<String, Object> params);
    @FormUrlEncoded //交易记录详情
    @POST()
    Observable<BaseVo<CoinTransactionDetailsVo.DataBean>> getTradeDetail(@Url String url, @FieldMap Map<String, Object> params);
    @FormUrlEncoded //邀请码查询
    @POST()
    Observable<BaseVo<InvitationCodeVo.DataBean>> InvitationCode(@Url String url, @FieldMap Map<String, Object> params);
    @FormUrlEncoded //额度节点奖励模板
    @POST()
    Observable<BaseVo<QuotaTemplateVo.DataBean>> QuotaTemplate(@Url String url, @FieldMap Map<String, Object> params);
    @FormUrlEncoded //激活投资
    @POST()
    Observable<BaseVo<ActivityInvestmentVo.DataBean>> ActivityInvestment(@Url String url, @FieldMap Map<String, Object> params);
    /**
     * Unlike most methods, the payload here is a list of CommissionTemplateVo itself, not a nested
     * DataBean type.
     */
    @FormUrlEncoded //服务费
    @POST()
    Observable<BaseVo<List<CommissionTemplateVo>>> CommissionTemplate(@Url String url, @FieldMap Map<String, Object> params);
    /**
     * The payload type is EmptyVo.DataBean, so this call yields no meaningful typed body. Anything
     * useful comes from the BaseVo wrapper itself.
     */
    @FormUrlEncoded //一键质押挖矿
    @POST()
    Observable<BaseVo<EmptyVo.DataBean>> miningByMortgage(@Url String url, @FieldMap Map<String, Object> params);
    /**
     * This method and the two below declare ArrayList rather than List. The converter must
     * therefore produce that concrete class, and callers can use the result as a mutable ArrayList
     * directly.
     */
    @FormUrlEncoded //质押挖矿列表
    @POST()
    Observable<BaseVo<ArrayList<MiningByMortgageVo>>> miningByMortgageAll(@Url String url, @FieldMap Map<String, Object> params);
    @FormUrlEncoded //热点挖矿列表
    @POST()
    Observable<BaseVo<ArrayList<MiningByMortgageVo>>> hotspotMiningByMortgageList(@Url String url, @FieldMap Map<String, Object> params);
    @FormUrlEncoded //冻结记录
    @POST()
    Observable<BaseVo<ArrayList<FreezingRecordVo>>> freezingRecord(@Url String url, @FieldMap Map<String, Object> params);
    /**
     * Has the same form-POST shape as the others; the payload is a list of AdvertVo.
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseVo<List<AdvertVo>>> getAdvert(@Url String url, @FieldMap Map<String, Object> params);
    /**
     * The payload type here comes from the shared common bean package rather than the asset bean
     * package.
     */
    @FormUrlEncoded //货币详情
    @POST()
    Observable<BaseVo<AcquisitionFeeVo.DataBean>> AcquisitionFee(@Url String url, @FieldMap Map<String, Object> params);
    @FormUrlEncoded //我的理财列表
    @POST()
    Observable<BaseVo<List<FinancialAccountVo>>> getFinancialAccount(@Url String url, @FieldMap Map<String, Object> params);
    @FormUrlEncoded //资金转化
    @POST()
    Observable<BaseVo<CapitalTransferVo>> getCapitalTransfer(@Url String url, @FieldMap Map<String, Object> params);
    @FormUrlEncoded //获取付款码
    @POST()
    Observable<BaseVo<PaymentVo>> fetchPaymentCode(@Url String url, @FieldMap Map<String, Object> params);
    @FormUrlEncoded //质押理财详情
    @POST()
    Observable<BaseVo<DetailsVo>> getMortgageDetails(@Url String url, @FieldMap Map<String, Object> params);
    /**
     * This method returns a single MortgageRecordVo, not a list. Any list data must sit inside
     * that object.
     */
    @FormUrlEncoded //我的理财列表
    @POST()
    Observable<BaseVo<MortgageRecordVo>> GetMortgage(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded //币种排序
    @POST()
    Observable<BaseVo<CurrencySortVo.DataBean>> CurrencySort(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded //剩余额度
    @POST()
    Observable<BaseVo<ResidueDegreeVo.DataBean>> ResidueDegree(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded //资金管理费
    @POST()
    Observable<BaseVo<ValueCalculationVo.DataBean>> ValueCalculation(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * The caller supplies the currencies to compare in the parameter map. The rate arrives inside
     * ExchangeRateVo.DataBean.
     */
    @FormUrlEncoded //获取比率平台与关联币之间的比率
    @POST()
    Observable<BaseVo<ExchangeRateVo.DataBean>> ExchangeRate(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded //验证用户转账
    @POST()
    Observable<BaseVo<VerificationVo.DataBean>> VerificationPay(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded  //获取总资产
    @POST()
    Observable<BaseVo<WalletRMBVo.DataBean>> WalletRMB(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * The payload is APTTinvitationVo directly, with no nested DataBean.
     */
    @FormUrlEncoded  //获取Act节点列表
    @POST()
    Observable<BaseVo<APTTinvitationVo>> APTTinvitation(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded  //验证邀请码
    @POST()
    Observable<BaseVo<VerificationInvitationCodeVo.DataBean>> VerificationInvitationCode(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded  //给用户账号加钱
    @POST()
    Observable<BaseVo<AddAmountByUidVo.DataBean>> AddAmountByUid(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * Like APTTinvitation, this method deserializes straight into the Vo class rather than a
     * nested DataBean.
     */
    @FormUrlEncoded  //获取商户节点
    @POST()
    Observable<BaseVo<AptMerchantNodeVo>> AptMerchantNode(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * The payload is a list of ActiveListVo items.
     */
    @FormUrlEncoded  //活动列表
    @POST()
    Observable<BaseVo<List<ActiveListVo>>> ActiveList(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded  //提币申请
    @POST()
    Observable<BaseVo<AddressCodeWithdrawalsVo.DataBean>> AddressCodeWithdrawals(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded  //提币矿工费
    @POST()
    Observable<BaseVo<WithdrawalsFeeVo.DataBean>> WithdrawalsFee(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * The payload for this investment-details call is ActiveInvestmentDetailsVo.DataBean.
     */
    @FormUrlEncoded  //活动投资详情
    @POST()
    Observable<BaseVo<ActiveInvestmentDetailsVo.DataBean>> ActiveInvestmentDetails(@Url String url, @FieldMap Map<String, Object> params);
}
