/*
 * Turns an Android layout resource id plus an inflated root view into the matching binding object
 * for 80 data-bound layouts, and answers the reverse lookups the data binding library asks for.
 * getDataBinder first translates the resource id through INTERNAL_LAYOUT_ID_LOOKUP into an
 * internal number from 1 to 80. It then picks one of two switch helpers by blocks of 50, checks
 * the root view's tag string against the one tag expected for that layout, and constructs the
 * binding. getLayoutId goes the other way, from a tag string to a resource id, and
 * convertBrIdToString turns a binding variable id into its name. All lookup tables are static,
 * written only by static initializers and read afterwards, so every instance answers the same way.
 */
package com.android.b2b.billguru;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.b2b.billguru.databinding.AddBankDetailsLayoutBindingImpl;
import com.android.b2b.billguru.databinding.AddNewUserLayoutBindingImpl;
import com.android.b2b.billguru.databinding.AddSchemeLayoutBindingImpl;
import com.android.b2b.billguru.databinding.AdminLoadWalletFragmentBindingImpl;
import com.android.b2b.billguru.databinding.BbpsBillConfirmationBoxBindingImpl;
import com.android.b2b.billguru.databinding.BbpsLayoutBindingImpl;
import com.android.b2b.billguru.databinding.BbpsOperatorItemBindingImpl;
import com.android.b2b.billguru.databinding.BeneficiaryItemBindingImpl;
import com.android.b2b.billguru.databinding.BuyProductLayoutBindingImpl;
import com.android.b2b.billguru.databinding.BuyProductReportItemBindingImpl;
import com.android.b2b.billguru.databinding.ChangePasswordFragmentBindingImpl;
import com.android.b2b.billguru.databinding.ChargesHistoryItemBindingImpl;
import com.android.b2b.billguru.databinding.CommisionEarnedItemBindingImpl;
import com.android.b2b.billguru.databinding.ComplaintItemBindingImpl;
import com.android.b2b.billguru.databinding.DateFilterHistoryLayoutBindingImpl;
import com.android.b2b.billguru.databinding.DisputeFragmentBindingImpl;
import com.android.b2b.billguru.databinding.Dmt4AddBeneficiaryBindingImpl;
import com.android.b2b.billguru.databinding.Dmt4HistoryBindingImpl;
import com.android.b2b.billguru.databinding.Dmt4HistoryItemBindingImpl;
import com.android.b2b.billguru.databinding.Dmt4LayoutBindingImpl;
import com.android.b2b.billguru.databinding.Dmt4PaymentDialogLayoutBindingImpl;
import com.android.b2b.billguru.databinding.Dmt4RegistrationFragmentBindingImpl;
import com.android.b2b.billguru.databinding.Dmt4ViewDetailsBindingImpl;
import com.android.b2b.billguru.databinding.Dmt7AddBeneficiaryBindingImpl;
import com.android.b2b.billguru.databinding.Dmt7FindIfscBoxBindingImpl;
import com.android.b2b.billguru.databinding.Dmt7RegistrationFragmentBindingImpl;
import com.android.b2b.billguru.databinding.DmtVerifyOtpBindingImpl;
import com.android.b2b.billguru.databinding.DropdownDialogLayoutBindingImpl;
import com.android.b2b.billguru.databinding.DthFragmentBindingImpl;
import com.android.b2b.billguru.databinding.DthInfoDialogBindingImpl;
import com.android.b2b.billguru.databinding.DthOfferItemBindingImpl;
import com.android.b2b.billguru.databinding.DthPlanDialogLayoutBindingImpl;
import com.android.b2b.billguru.databinding.DthPlanItemBindingImpl;
import com.android.b2b.billguru.databinding.ElectricityBillConfirmationBoxBindingImpl;
import com.android.b2b.billguru.databinding.ElectricityBillHistoryItemBindingImpl;
import com.android.b2b.billguru.databinding.ElectricityBillLayoutBindingImpl;
import com.android.b2b.billguru.databinding.ElectricityHistoryLayoutBindingImpl;
import com.android.b2b.billguru.databinding.ForgetPasswordLayoutBindingImpl;
import com.android.b2b.billguru.databinding.FragmentViewUserBindingImpl;
import com.android.b2b.billguru.databinding.FundAcceptItemBindingImpl;
import com.android.b2b.billguru.databinding.FundRequestHistoryItemBindingImpl;
import com.android.b2b.billguru.databinding.FundRequestHistoryLayoutBindingImpl;
import com.android.b2b.billguru.databinding.FundTransferLayoutBindingImpl;
import com.android.b2b.billguru.databinding.HelpAndSupportFragmentBindingImpl;
import com.android.b2b.billguru.databinding.HistoryLayoutBindingImpl;
import com.android.b2b.billguru.databinding.HomeFragmentBindingImpl;
import com.android.b2b.billguru.databinding.JoinUsLayoutBindingImpl;
import com.android.b2b.billguru.databinding.LoginActivityBindingImpl;
import com.android.b2b.billguru.databinding.MoreFragmentBindingImpl;
import com.android.b2b.billguru.databinding.MyComplaintItemBindingImpl;
import com.android.b2b.billguru.databinding.ParentLoadWalletFragmentBindingImpl;
import com.android.b2b.billguru.databinding.PerformanceCardBindingImpl;
import com.android.b2b.billguru.databinding.PostPaidFragmentBindingImpl;
import com.android.b2b.billguru.databinding.ProductDetailsFragmentBindingImpl;
import com.android.b2b.billguru.databinding.ProductItemBindingImpl;
import com.android.b2b.billguru.databinding.ProductPurchaseLayoutBindingImpl;
import com.android.b2b.billguru.databinding.ProfileFragmentBindingImpl;
import com.android.b2b.billguru.databinding.QrCodeGeneratorLayoutBindingImpl;
import com.android.b2b.billguru.databinding.RechargeFragmentBindingImpl;
import com.android.b2b.billguru.databinding.RechargeInvoiceViewBindingImpl;
import com.android.b2b.billguru.databinding.RechargeTransactionItemBindingImpl;
import com.android.b2b.billguru.databinding.RechargeTransactionLayoutBindingImpl;
import com.android.b2b.billguru.databinding.RetailerHomeFragmentBindingImpl;
import com.android.b2b.billguru.databinding.SectionLayoutBindingImpl;
import com.android.b2b.billguru.databinding.ServicesFragmentBindingImpl;
import com.android.b2b.billguru.databinding.TransactionHistoryItemBindingImpl;
import com.android.b2b.billguru.databinding.UpdateSchemeLayoutBindingImpl;
import com.android.b2b.billguru.databinding.UtiForgotPasswordBindingImpl;
import com.android.b2b.billguru.databinding.UtiNewRegistrationBindingImpl;
import com.android.b2b.billguru.databinding.UtiPanCardHistoryItemBindingImpl;
import com.android.b2b.billguru.databinding.UtiPancardHistoryLayoutBindingImpl;
import com.android.b2b.billguru.databinding.UtiRequestTokenBindingImpl;
import com.android.b2b.billguru.databinding.VerifyOtpBindingImpl;
import com.android.b2b.billguru.databinding.ViewBankDetailsItemBindingImpl;
import com.android.b2b.billguru.databinding.ViewSchemeItemBindingImpl;
import com.android.b2b.billguru.databinding.ViewSchemeLayoutBindingImpl;
import com.android.b2b.billguru.databinding.ViewSupportMatrixFragmentBindingImpl;
import com.android.b2b.billguru.databinding.ViewUserItemBindingImpl;
import com.android.b2b.billguru.databinding.WalletBalanceLayoutBindingImpl;
import com.android.b2b.billguru.databinding.WalletStatementItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * No instance fields are declared and each method reads only the static tables below, so any
 * instance of this mapper gives the same answers as any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for an absent key;
   * getDataBinder treats a result of 0 as "this layout is not handled here". The numbers run
   * consecutively in the alphabetical order of the layout names.
   */
  private static final int LAYOUT_ADDBANKDETAILSLAYOUT = 1;

  private static final int LAYOUT_ADDNEWUSERLAYOUT = 2;

  private static final int LAYOUT_ADDSCHEMELAYOUT = 3;

  private static final int LAYOUT_ADMINLOADWALLETFRAGMENT = 4;

  private static final int LAYOUT_BBPSBILLCONFIRMATIONBOX = 5;

  private static final int LAYOUT_BBPSLAYOUT = 6;

  private static final int LAYOUT_BBPSOPERATORITEM = 7;

  private static final int LAYOUT_BENEFICIARYITEM = 8;

  private static final int LAYOUT_BUYPRODUCTLAYOUT = 9;

  private static final int LAYOUT_BUYPRODUCTREPORTITEM = 10;

  private static final int LAYOUT_CHANGEPASSWORDFRAGMENT = 11;

  private static final int LAYOUT_CHARGESHISTORYITEM = 12;

  private static final int LAYOUT_COMMISIONEARNEDITEM = 13;

  private static final int LAYOUT_COMPLAINTITEM = 14;

  private static final int LAYOUT_DATEFILTERHISTORYLAYOUT = 15;

  private static final int LAYOUT_DISPUTEFRAGMENT = 16;

  private static final int LAYOUT_DMT4ADDBENEFICIARY = 17;

  private static final int LAYOUT_DMT4HISTORY = 18;

  private static final int LAYOUT_DMT4HISTORYITEM = 19;

  private static final int LAYOUT_DMT4LAYOUT = 20;

  private static final int LAYOUT_DMT4PAYMENTDIALOGLAYOUT = 21;

  private static final int LAYOUT_DMT4REGISTRATIONFRAGMENT = 22;

  private static final int LAYOUT_DMT4VIEWDETAILS = 23;

  private static final int LAYOUT_DMT7ADDBENEFICIARY = 24;

  private static final int LAYOUT_DMT7FINDIFSCBOX = 25;

  private static final int LAYOUT_DMT7REGISTRATIONFRAGMENT = 26;

  /**
   * Because the numbering follows the alphabetical order of the layout names, dmt_verify_otp takes
   * 27 after the dmt7 entries: '_' has a higher character code than '7'.
   */
  private static final int LAYOUT_DMTVERIFYOTP = 27;

  private static final int LAYOUT_DROPDOWNDIALOGLAYOUT = 28;

  private static final int LAYOUT_DTHFRAGMENT = 29;

  private static final int LAYOUT_DTHINFODIALOG = 30;

  private static final int LAYOUT_DTHOFFERITEM = 31;

  private static final int LAYOUT_DTHPLANDIALOGLAYOUT = 32;

  private static final int LAYOUT_DTHPLANITEM = 33;

  private static final int LAYOUT_ELECTRICITYBILLCONFIRMATIONBOX = 34;

  private static final int LAYOUT_ELECTRICITYBILLHISTORYITEM = 35;

  private static final int LAYOUT_ELECTRICITYBILLLAYOUT = 36;

  private static final int LAYOUT_ELECTRICITYHISTORYLAYOUT = 37;

  private static final int LAYOUT_FORGETPASSWORDLAYOUT = 38;

  private static final int LAYOUT_FRAGMENTVIEWUSER = 39;

  private static final int LAYOUT_FUNDACCEPTITEM = 40;

  private static final int LAYOUT_FUNDREQUESTHISTORYITEM = 41;

  private static final int LAYOUT_FUNDREQUESTHISTORYLAYOUT = 42;

  private static final int LAYOUT_FUNDTRANSFERLAYOUT = 43;

  private static final int LAYOUT_HELPANDSUPPORTFRAGMENT = 44;

  private static final int LAYOUT_HISTORYLAYOUT = 45;

  private static final int LAYOUT_HOMEFRAGMENT = 46;

  private static final int LAYOUT_JOINUSLAYOUT = 47;

  private static final int LAYOUT_LOGINACTIVITY = 48;

  private static final int LAYOUT_MOREFRAGMENT = 49;

  /**
   * 50 is the last number served by internalGetViewDataBinding0, since the block formula in
   * getDataBinder gives (50 - 1) / 50 = 0. Renumbering must keep each constant inside the helper
   * that holds its case.
   */
  private static final int LAYOUT_MYCOMPLAINTITEM = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1, which routes this and every later constant
   * through internalGetViewDataBinding1.
   */
  private static final int LAYOUT_PARENTLOADWALLETFRAGMENT = 51;

  private static final int LAYOUT_PERFORMANCECARD = 52;

  private static final int LAYOUT_POSTPAIDFRAGMENT = 53;

  private static final int LAYOUT_PRODUCTDETAILSFRAGMENT = 54;

  private static final int LAYOUT_PRODUCTITEM = 55;

  private static final int LAYOUT_PRODUCTPURCHASELAYOUT = 56;

  private static final int LAYOUT_PROFILEFRAGMENT = 57;

  private static final int LAYOUT_QRCODEGENERATORLAYOUT = 58;

  private static final int LAYOUT_RECHARGEFRAGMENT = 59;

  private static final int LAYOUT_RECHARGEINVOICEVIEW = 60;

  private static final int LAYOUT_RECHARGETRANSACTIONITEM = 61;

  private static final int LAYOUT_RECHARGETRANSACTIONLAYOUT = 62;

  private static final int LAYOUT_RETAILERHOMEFRAGMENT = 63;

  private static final int LAYOUT_SECTIONLAYOUT = 64;

  private static final int LAYOUT_SERVICESFRAGMENT = 65;

  private static final int LAYOUT_TRANSACTIONHISTORYITEM = 66;

  private static final int LAYOUT_UPDATESCHEMELAYOUT = 67;

  private static final int LAYOUT_UTIFORGOTPASSWORD = 68;

  private static final int LAYOUT_UTINEWREGISTRATION = 69;

  private static final int LAYOUT_UTIPANCARDHISTORYITEM = 70;

  private static final int LAYOUT_UTIPANCARDHISTORYLAYOUT = 71;

  private static final int LAYOUT_UTIREQUESTTOKEN = 72;

  private static final int LAYOUT_VERIFYOTP = 73;

  private static final int LAYOUT_VIEWBANKDETAILSITEM = 74;

  private static final int LAYOUT_VIEWSCHEMEITEM = 75;

  private static final int LAYOUT_VIEWSCHEMELAYOUT = 76;

  private static final int LAYOUT_VIEWSUPPORTMATRIXFRAGMENT = 77;

  private static final int LAYOUT_VIEWUSERITEM = 78;

  private static final int LAYOUT_WALLETBALANCELAYOUT = 79;

  /**
   * 80 is the highest number, matching the 80 layouts listed in both lookup tables. A new layout
   * needs a constant here, a put in the static block below, a case in the helper for its block and
   * a tag entry in InnerLayoutIdLookup, or one of the lookups will not find it.
   */
  private static final int LAYOUT_WALLETSTATEMENTITEM = 80;

  /**
   * Keyed by R.layout resource id and valued by the internal numbers above. SparseIntArray keeps
   * its int keys sorted and finds them by binary search without boxing them; the 80 passed in is
   * only the starting capacity.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(80);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table.
    // For example, the add_bank_details_layout resource id is stored against 1, so a later get on
    // that id yields 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_bank_details_layout, LAYOUT_ADDBANKDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_new_user_layout, LAYOUT_ADDNEWUSERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_scheme_layout, LAYOUT_ADDSCHEMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_load_wallet_fragment, LAYOUT_ADMINLOADWALLETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bbps_bill_confirmation_box, LAYOUT_BBPSBILLCONFIRMATIONBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bbps_layout, LAYOUT_BBPSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bbps_operator_item, LAYOUT_BBPSOPERATORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beneficiary_item, LAYOUT_BENEFICIARYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.buy_product_layout, LAYOUT_BUYPRODUCTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.buy_product_report_item, LAYOUT_BUYPRODUCTREPORTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_password_fragment, LAYOUT_CHANGEPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.charges_history_item, LAYOUT_CHARGESHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.commision_earned_item, LAYOUT_COMMISIONEARNEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.complaint_item, LAYOUT_COMPLAINTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.date_filter_history_layout, LAYOUT_DATEFILTERHISTORYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dispute_fragment, LAYOUT_DISPUTEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dmt4_add_beneficiary, LAYOUT_DMT4ADDBENEFICIARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dmt4_history, LAYOUT_DMT4HISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dmt4_history_item, LAYOUT_DMT4HISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dmt4_layout, LAYOUT_DMT4LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dmt4_payment_dialog_layout, LAYOUT_DMT4PAYMENTDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dmt4_registration_fragment, LAYOUT_DMT4REGISTRATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dmt4_view_details, LAYOUT_DMT4VIEWDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dmt7_add_beneficiary, LAYOUT_DMT7ADDBENEFICIARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dmt7_find_ifsc_box, LAYOUT_DMT7FINDIFSCBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dmt7_registration_fragment, LAYOUT_DMT7REGISTRATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dmt_verify_otp, LAYOUT_DMTVERIFYOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dropdown_dialog_layout, LAYOUT_DROPDOWNDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dth_fragment, LAYOUT_DTHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dth_info_dialog, LAYOUT_DTHINFODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dth_offer_item, LAYOUT_DTHOFFERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dth_plan_dialog_layout, LAYOUT_DTHPLANDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dth_plan_item, LAYOUT_DTHPLANITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.electricity_bill_confirmation_box, LAYOUT_ELECTRICITYBILLCONFIRMATIONBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.electricity_bill_history_item, LAYOUT_ELECTRICITYBILLHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.electricity_bill_layout, LAYOUT_ELECTRICITYBILLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.electricity_history_layout, LAYOUT_ELECTRICITYHISTORYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forget_password_layout, LAYOUT_FORGETPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_user, LAYOUT_FRAGMENTVIEWUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fund_accept_item, LAYOUT_FUNDACCEPTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fund_request_history_item, LAYOUT_FUNDREQUESTHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fund_request_history_layout, LAYOUT_FUNDREQUESTHISTORYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fund_transfer_layout, LAYOUT_FUNDTRANSFERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.help_and_support_fragment, LAYOUT_HELPANDSUPPORTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.history_layout, LAYOUT_HISTORYLAYOUT);
    // home_fragment goes in at 46, which the block formula in getDataBinder sends to
    // internalGetViewDataBinding0 because (46 - 1) / 50 = 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.join_us_layout, LAYOUT_JOINUSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_fragment, LAYOUT_MOREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_complaint_item, LAYOUT_MYCOMPLAINTITEM);
    // parent_load_wallet_fragment is the first layout stored with a number above 50, so it is the
    // first handled by internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parent_load_wallet_fragment, LAYOUT_PARENTLOADWALLETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.performance_card, LAYOUT_PERFORMANCECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.post_paid_fragment, LAYOUT_POSTPAIDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_details_fragment, LAYOUT_PRODUCTDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_item, LAYOUT_PRODUCTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_purchase_layout, LAYOUT_PRODUCTPURCHASELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_fragment, LAYOUT_PROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_code_generator_layout, LAYOUT_QRCODEGENERATORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recharge_fragment, LAYOUT_RECHARGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recharge_invoice_view, LAYOUT_RECHARGEINVOICEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recharge_transaction_item, LAYOUT_RECHARGETRANSACTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recharge_transaction_layout, LAYOUT_RECHARGETRANSACTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.retailer_home_fragment, LAYOUT_RETAILERHOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_layout, LAYOUT_SECTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.services_fragment, LAYOUT_SERVICESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transaction_history_item, LAYOUT_TRANSACTIONHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.update_scheme_layout, LAYOUT_UPDATESCHEMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uti_forgot_password, LAYOUT_UTIFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uti_new_registration, LAYOUT_UTINEWREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uti_pan_card_history_item, LAYOUT_UTIPANCARDHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uti_pancard_history_layout, LAYOUT_UTIPANCARDHISTORYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uti_request_token, LAYOUT_UTIREQUESTTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.verify_otp, LAYOUT_VERIFYOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_bank_details_item, LAYOUT_VIEWBANKDETAILSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_scheme_item, LAYOUT_VIEWSCHEMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_scheme_layout, LAYOUT_VIEWSCHEMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_support_matrix_fragment, LAYOUT_VIEWSUPPORTMATRIXFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_item, LAYOUT_VIEWUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_balance_layout, LAYOUT_WALLETBALANCELAYOUT);
    // The last put stores 80. Any layout resource id not put here reads back as 0, and
    // getDataBinder returns null for it without touching the view.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_statement_item, LAYOUT_WALLETSTATEMENTITEM);
  }

  /**
   * Builds the binding for internal numbers 1 to 50; getDataBinder calls it only when (id - 1) /
   * 50 is 0, and only after checking that the tag is non-null. Each case either returns a new
   * binding or throws, so control reaches the trailing return only for a number with no case in
   * this switch.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The switch is on the internal number, not the resource id, so the case labels are the small
    // constants 1 to 50 rather than the values from R.layout.
    switch(internalId) {
      // Example: internalId 1 with tag "layout/add_bank_details_layout_0" returns a new
      // AddBankDetailsLayoutBindingImpl wrapping the given view; any other tag value lands on the
      // throw below.
      case  LAYOUT_ADDBANKDETAILSLAYOUT: {
        // Calling equals on the literal rather than on tag means a null or non-String tag simply
        // fails the test instead of raising NullPointerException or ClassCastException. Only an
        // exact string match passes.
        if ("layout/add_bank_details_layout_0".equals(tag)) {
          return new AddBankDetailsLayoutBindingImpl(component, view);
        }
        // The message carries the received tag, so a mismatch shows which tag the view actually
        // had.
        throw new IllegalArgumentException("The tag for add_bank_details_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDNEWUSERLAYOUT: {
        if ("layout/add_new_user_layout_0".equals(tag)) {
          return new AddNewUserLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_new_user_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDSCHEMELAYOUT: {
        if ("layout/add_scheme_layout_0".equals(tag)) {
          return new AddSchemeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_scheme_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADMINLOADWALLETFRAGMENT: {
        if ("layout/admin_load_wallet_fragment_0".equals(tag)) {
          return new AdminLoadWalletFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for admin_load_wallet_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BBPSBILLCONFIRMATIONBOX: {
        if ("layout/bbps_bill_confirmation_box_0".equals(tag)) {
          return new BbpsBillConfirmationBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bbps_bill_confirmation_box is invalid. Received: " + tag);
      }
      case  LAYOUT_BBPSLAYOUT: {
        if ("layout/bbps_layout_0".equals(tag)) {
          return new BbpsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bbps_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BBPSOPERATORITEM: {
        if ("layout/bbps_operator_item_0".equals(tag)) {
          return new BbpsOperatorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bbps_operator_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BENEFICIARYITEM: {
        if ("layout/beneficiary_item_0".equals(tag)) {
          return new BeneficiaryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for beneficiary_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BUYPRODUCTLAYOUT: {
        if ("layout/buy_product_layout_0".equals(tag)) {
          return new BuyProductLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for buy_product_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BUYPRODUCTREPORTITEM: {
        if ("layout/buy_product_report_item_0".equals(tag)) {
          return new BuyProductReportItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for buy_product_report_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANGEPASSWORDFRAGMENT: {
        if ("layout/change_password_fragment_0".equals(tag)) {
          return new ChangePasswordFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for change_password_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CHARGESHISTORYITEM: {
        if ("layout/charges_history_item_0".equals(tag)) {
          return new ChargesHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for charges_history_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMISIONEARNEDITEM: {
        if ("layout/commision_earned_item_0".equals(tag)) {
          return new CommisionEarnedItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for commision_earned_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPLAINTITEM: {
        if ("layout/complaint_item_0".equals(tag)) {
          return new ComplaintItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for complaint_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DATEFILTERHISTORYLAYOUT: {
        if ("layout/date_filter_history_layout_0".equals(tag)) {
          return new DateFilterHistoryLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for date_filter_history_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DISPUTEFRAGMENT: {
        if ("layout/dispute_fragment_0".equals(tag)) {
          return new DisputeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dispute_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DMT4ADDBENEFICIARY: {
        if ("layout/dmt4_add_beneficiary_0".equals(tag)) {
          return new Dmt4AddBeneficiaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dmt4_add_beneficiary is invalid. Received: " + tag);
      }
      case  LAYOUT_DMT4HISTORY: {
        if ("layout/dmt4_history_0".equals(tag)) {
          return new Dmt4HistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dmt4_history is invalid. Received: " + tag);
      }
      case  LAYOUT_DMT4HISTORYITEM: {
        if ("layout/dmt4_history_item_0".equals(tag)) {
          return new Dmt4HistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dmt4_history_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DMT4LAYOUT: {
        if ("layout/dmt4_layout_0".equals(tag)) {
          return new Dmt4LayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dmt4_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DMT4PAYMENTDIALOGLAYOUT: {
        if ("layout/dmt4_payment_dialog_layout_0".equals(tag)) {
          return new Dmt4PaymentDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dmt4_payment_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DMT4REGISTRATIONFRAGMENT: {
        if ("layout/dmt4_registration_fragment_0".equals(tag)) {
          return new Dmt4RegistrationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dmt4_registration_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DMT4VIEWDETAILS: {
        if ("layout/dmt4_view_details_0".equals(tag)) {
          return new Dmt4ViewDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dmt4_view_details is invalid. Received: " + tag);
      }
      case  LAYOUT_DMT7ADDBENEFICIARY: {
        if ("layout/dmt7_add_beneficiary_0".equals(tag)) {
          return new Dmt7AddBeneficiaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dmt7_add_beneficiary is invalid. Received: " + tag);
      }
      case  LAYOUT_DMT7FINDIFSCBOX: {
        if ("layout/dmt7_find_ifsc_box_0".equals(tag)) {
          return new Dmt7FindIfscBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dmt7_find_ifsc_box is invalid. Received: " + tag);
      }
      case  LAYOUT_DMT7REGISTRATIONFRAGMENT: {
        if ("layout/dmt7_registration_fragment_0".equals(tag)) {
          return new Dmt7RegistrationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dmt7_registration_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DMTVERIFYOTP: {
        if ("layout/dmt_verify_otp_0".equals(tag)) {
          return new DmtVerifyOtpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dmt_verify_otp is invalid. Received: " + tag);
      }
      case  LAYOUT_DROPDOWNDIALOGLAYOUT: {
        if ("layout/dropdown_dialog_layout_0".equals(tag)) {
          return new DropdownDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dropdown_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DTHFRAGMENT: {
        if ("layout/dth_fragment_0".equals(tag)) {
          return new DthFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dth_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DTHINFODIALOG: {
        if ("layout/dth_info_dialog_0".equals(tag)) {
          return new DthInfoDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dth_info_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DTHOFFERITEM: {
        if ("layout/dth_offer_item_0".equals(tag)) {
          return new DthOfferItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dth_offer_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DTHPLANDIALOGLAYOUT: {
        if ("layout/dth_plan_dialog_layout_0".equals(tag)) {
          return new DthPlanDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dth_plan_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DTHPLANITEM: {
        if ("layout/dth_plan_item_0".equals(tag)) {
          return new DthPlanItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dth_plan_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ELECTRICITYBILLCONFIRMATIONBOX: {
        if ("layout/electricity_bill_confirmation_box_0".equals(tag)) {
          return new ElectricityBillConfirmationBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for electricity_bill_confirmation_box is invalid. Received: " + tag);
      }
      case  LAYOUT_ELECTRICITYBILLHISTORYITEM: {
        if ("layout/electricity_bill_history_item_0".equals(tag)) {
          return new ElectricityBillHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for electricity_bill_history_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ELECTRICITYBILLLAYOUT: {
        if ("layout/electricity_bill_layout_0".equals(tag)) {
          return new ElectricityBillLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for electricity_bill_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ELECTRICITYHISTORYLAYOUT: {
        if ("layout/electricity_history_layout_0".equals(tag)) {
          return new ElectricityHistoryLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for electricity_history_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FORGETPASSWORDLAYOUT: {
        if ("layout/forget_password_layout_0".equals(tag)) {
          return new ForgetPasswordLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for forget_password_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIEWUSER: {
        if ("layout/fragment_view_user_0".equals(tag)) {
          return new FragmentViewUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_view_user is invalid. Received: " + tag);
      }
      case  LAYOUT_FUNDACCEPTITEM: {
        if ("layout/fund_accept_item_0".equals(tag)) {
          return new FundAcceptItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fund_accept_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FUNDREQUESTHISTORYITEM: {
        if ("layout/fund_request_history_item_0".equals(tag)) {
          return new FundRequestHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fund_request_history_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FUNDREQUESTHISTORYLAYOUT: {
        if ("layout/fund_request_history_layout_0".equals(tag)) {
          return new FundRequestHistoryLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fund_request_history_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FUNDTRANSFERLAYOUT: {
        if ("layout/fund_transfer_layout_0".equals(tag)) {
          return new FundTransferLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fund_transfer_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_HELPANDSUPPORTFRAGMENT: {
        if ("layout/help_and_support_fragment_0".equals(tag)) {
          return new HelpAndSupportFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for help_and_support_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_HISTORYLAYOUT: {
        if ("layout/history_layout_0".equals(tag)) {
          return new HistoryLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for history_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEFRAGMENT: {
        if ("layout/home_fragment_0".equals(tag)) {
          return new HomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_JOINUSLAYOUT: {
        if ("layout/join_us_layout_0".equals(tag)) {
          return new JoinUsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for join_us_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINACTIVITY: {
        if ("layout/login_activity_0".equals(tag)) {
          return new LoginActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MOREFRAGMENT: {
        if ("layout/more_fragment_0".equals(tag)) {
          return new MoreFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for more_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MYCOMPLAINTITEM: {
        if ("layout/my_complaint_item_0".equals(tag)) {
          return new MyComplaintItemBindingImpl(component, view);
        }
        // Number 50 is the last case this helper handles; 51 and above go to
        // internalGetViewDataBinding1.
        throw new IllegalArgumentException("The tag for my_complaint_item is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches no case here, for instance 51, which getDataBinder
    // never passes to this helper; the caller would then return this null.
    return null;
  }

  /**
   * Same pattern as the first helper, for internal numbers 51 to 80. Splitting the cases keeps
   * each switch to at most 50 of them.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Cases here start at 51, so a number from 1 to 50 matches nothing and falls to the trailing
    // null.
    switch(internalId) {
      // Example: getDataBinder computes (51 - 1) / 50 = 1 for parent_load_wallet_fragment and
      // arrives here. With tag "layout/parent_load_wallet_fragment_0" the result is a
      // ParentLoadWalletFragmentBindingImpl.
      case  LAYOUT_PARENTLOADWALLETFRAGMENT: {
        if ("layout/parent_load_wallet_fragment_0".equals(tag)) {
          return new ParentLoadWalletFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for parent_load_wallet_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PERFORMANCECARD: {
        if ("layout/performance_card_0".equals(tag)) {
          return new PerformanceCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for performance_card is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTPAIDFRAGMENT: {
        if ("layout/post_paid_fragment_0".equals(tag)) {
          return new PostPaidFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_paid_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTDETAILSFRAGMENT: {
        if ("layout/product_details_fragment_0".equals(tag)) {
          return new ProductDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTITEM: {
        if ("layout/product_item_0".equals(tag)) {
          return new ProductItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTPURCHASELAYOUT: {
        if ("layout/product_purchase_layout_0".equals(tag)) {
          return new ProductPurchaseLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_purchase_layout is invalid. Received: " + tag);
      }
      // Worked trace: the profile_fragment resource id reads back as 57 from
      // INTERNAL_LAYOUT_ID_LOOKUP, and (57 - 1) / 50 = 1 sends it to this helper. The tag
      // "layout/profile_fragment_0" then selects ProfileFragmentBindingImpl.
      case  LAYOUT_PROFILEFRAGMENT: {
        if ("layout/profile_fragment_0".equals(tag)) {
          return new ProfileFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_QRCODEGENERATORLAYOUT: {
        if ("layout/qr_code_generator_layout_0".equals(tag)) {
          return new QrCodeGeneratorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_code_generator_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_RECHARGEFRAGMENT: {
        if ("layout/recharge_fragment_0".equals(tag)) {
          return new RechargeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recharge_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RECHARGEINVOICEVIEW: {
        if ("layout/recharge_invoice_view_0".equals(tag)) {
          return new RechargeInvoiceViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recharge_invoice_view is invalid. Received: " + tag);
      }
      case  LAYOUT_RECHARGETRANSACTIONITEM: {
        if ("layout/recharge_transaction_item_0".equals(tag)) {
          return new RechargeTransactionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recharge_transaction_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECHARGETRANSACTIONLAYOUT: {
        if ("layout/recharge_transaction_layout_0".equals(tag)) {
          return new RechargeTransactionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recharge_transaction_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_RETAILERHOMEFRAGMENT: {
        if ("layout/retailer_home_fragment_0".equals(tag)) {
          return new RetailerHomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retailer_home_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONLAYOUT: {
        if ("layout/section_layout_0".equals(tag)) {
          return new SectionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICESFRAGMENT: {
        if ("layout/services_fragment_0".equals(tag)) {
          return new ServicesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for services_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSACTIONHISTORYITEM: {
        if ("layout/transaction_history_item_0".equals(tag)) {
          return new TransactionHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for transaction_history_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UPDATESCHEMELAYOUT: {
        if ("layout/update_scheme_layout_0".equals(tag)) {
          return new UpdateSchemeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for update_scheme_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_UTIFORGOTPASSWORD: {
        if ("layout/uti_forgot_password_0".equals(tag)) {
          return new UtiForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for uti_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_UTINEWREGISTRATION: {
        if ("layout/uti_new_registration_0".equals(tag)) {
          return new UtiNewRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for uti_new_registration is invalid. Received: " + tag);
      }
      // This tag spells pan_card with an underscore, while the history layout case below uses
      // pancard. Constant names drop underscores so both read UTIPANCARD, but tags must match
      // character for character, so swapping the two strings would make every bind of either
      // layout throw.
      case  LAYOUT_UTIPANCARDHISTORYITEM: {
        if ("layout/uti_pan_card_history_item_0".equals(tag)) {
          return new UtiPanCardHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for uti_pan_card_history_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UTIPANCARDHISTORYLAYOUT: {
        if ("layout/uti_pancard_history_layout_0".equals(tag)) {
          return new UtiPancardHistoryLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for uti_pancard_history_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_UTIREQUESTTOKEN: {
        if ("layout/uti_request_token_0".equals(tag)) {
          return new UtiRequestTokenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for uti_request_token is invalid. Received: " + tag);
      }
      case  LAYOUT_VERIFYOTP: {
        if ("layout/verify_otp_0".equals(tag)) {
          return new VerifyOtpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for verify_otp is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBANKDETAILSITEM: {
        if ("layout/view_bank_details_item_0".equals(tag)) {
          return new ViewBankDetailsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bank_details_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSCHEMEITEM: {
        if ("layout/view_scheme_item_0".equals(tag)) {
          return new ViewSchemeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_scheme_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSCHEMELAYOUT: {
        if ("layout/view_scheme_layout_0".equals(tag)) {
          return new ViewSchemeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_scheme_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSUPPORTMATRIXFRAGMENT: {
        if ("layout/view_support_matrix_fragment_0".equals(tag)) {
          return new ViewSupportMatrixFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_support_matrix_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWUSERITEM: {
        if ("layout/view_user_item_0".equals(tag)) {
          return new ViewUserItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_user_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETBALANCELAYOUT: {
        if ("layout/wallet_balance_layout_0".equals(tag)) {
          return new WalletBalanceLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_balance_layout is invalid. Received: " + tag);
      }
      // Number 80, the highest, is the last case. A layout added after it would be 81, and (81 -
      // 1) / 50 = 1 would still route it to this helper.
      case  LAYOUT_WALLETSTATEMENTITEM: {
        if ("layout/wallet_statement_item_0".equals(tag)) {
          return new WalletStatementItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_statement_item is invalid. Received: " + tag);
      }
    }
    // Reached for internal numbers with no case here; getDataBinder passes this null back to its
    // own caller unchanged.
    return null;
  }

  /**
   * Returns the binding for a single root view inflated from layoutId, or null when layoutId is
   * not one of this mapper's layouts. A registered layout whose view has no tag raises
   * RuntimeException; one whose tag differs from the expected string raises
   * IllegalArgumentException from the helpers.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id into the internal number; an id absent from the table reads back
    // as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive value means the layout is registered here; 0 skips straight to the final null, so
    // views from other layouts are never inspected.
    if(localizedLayoutId > 0) {
      // Read once and handed to the helper, which compares this same object against its expected
      // tag string.
      final Object tag = view.getTag();
      // A null tag is rejected here with a plain RuntimeException before any switch runs, so the
      // helpers never receive null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits the numbers 1 to 80 into blocks of 50: (46 - 1) / 50 = 0 for home_fragment, (51 -
      // 1) / 50 = 1 for parent_load_wallet_fragment and (80 - 1) / 50 = 1 for
      // wallet_statement_item. Subtracting 1 first keeps 50 in block 0, since 50 / 50 alone would
      // be 1.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          // Block 0 covers numbers 1 to 50; the helper's result is returned as it is.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Block 1 covers numbers 51 to 80. No other block value can occur, because every number
          // stored in the table lies between 1 and 80.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only when the layout id is not registered, since each of the 80 registered numbers
    // has a case that returns or throws.
    return null;
  }

  /**
   * Overload taking several root views for one layout id. For every layout registered here it
   * returns null, after checking only the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null at once, which also keeps views[0] below from going out
    // of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload; an unregistered id gives 0 and falls through
    // to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and only when the layout is registered here.
      final Object tag = views[0].getTag();
      // A registered layout with an untagged first view raises RuntimeException; a tagged one
      // continues to the null below, because this path builds no binding object.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so callers of this overload receive null for all
    // 80 layouts.
    return null;
  }

  /**
   * Maps a root tag string such as "layout/home_fragment_0" back to the R.layout.home_fragment
   * resource id, the inverse of the tag checks in the helpers. An unknown or null tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the lookup, the same value an unknown tag produces.
    if (tag == null) {
      return 0;
    }
    // The first call here loads InnerLayoutIdLookup and runs its static initializer, so the tag
    // table is not built until a tag lookup is made.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A miss gives null from HashMap.get. It is turned into 0 here because unboxing a null Integer
    // into the int return value would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding variable id from InnerBrLookup: 0 gives "_all", 1 gives
   * "titleHeader", and any other id gives null, which SparseArray.get returns for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with getLayoutId, this first access loads the nested class on demand. No default is
    // substituted, so a null result reaches the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mapper this one depends on, from the library's base adapters package, so the
   * data binding library can consult it alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single entry added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on every call, so neither the list nor its element is shared
    // between callers.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding variable id to name table. As a nested class with only static members, it is
   * initialised on first use from convertBrIdToString rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys are the int ids passed to convertBrIdToString; the block below stores two entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 maps to "_all".
      sKeys.put(0, "_all");
      // Id 1 maps to "titleHeader", the only other name this table can return.
      sKeys.put(1, "titleHeader");
    }
  }

  /**
   * Holds the tag-string-to-resource-id table used only by getLayoutId; like InnerBrLookup, it is
   * loaded on first use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by String, unlike the int-keyed tables above, so a HashMap is used; 80 is the initial
     * capacity.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(80);

    static {
      // Each key is the exact tag string one helper case accepts, and each value is the resource
      // id that INTERNAL_LAYOUT_ID_LOOKUP turns into that case's number. Tag, id and number must
      // stay in step for a layout to resolve in both directions.
      sKeys.put("layout/add_bank_details_layout_0", R.layout.add_bank_details_layout);
      sKeys.put("layout/add_new_user_layout_0", R.layout.add_new_user_layout);
      sKeys.put("layout/add_scheme_layout_0", R.layout.add_scheme_layout);
      sKeys.put("layout/admin_load_wallet_fragment_0", R.layout.admin_load_wallet_fragment);
      sKeys.put("layout/bbps_bill_confirmation_box_0", R.layout.bbps_bill_confirmation_box);
      sKeys.put("layout/bbps_layout_0", R.layout.bbps_layout);
      sKeys.put("layout/bbps_operator_item_0", R.layout.bbps_operator_item);
      sKeys.put("layout/beneficiary_item_0", R.layout.beneficiary_item);
      sKeys.put("layout/buy_product_layout_0", R.layout.buy_product_layout);
      sKeys.put("layout/buy_product_report_item_0", R.layout.buy_product_report_item);
      sKeys.put("layout/change_password_fragment_0", R.layout.change_password_fragment);
      sKeys.put("layout/charges_history_item_0", R.layout.charges_history_item);
      sKeys.put("layout/commision_earned_item_0", R.layout.commision_earned_item);
      sKeys.put("layout/complaint_item_0", R.layout.complaint_item);
      sKeys.put("layout/date_filter_history_layout_0", R.layout.date_filter_history_layout);
      sKeys.put("layout/dispute_fragment_0", R.layout.dispute_fragment);
      sKeys.put("layout/dmt4_add_beneficiary_0", R.layout.dmt4_add_beneficiary);
      sKeys.put("layout/dmt4_history_0", R.layout.dmt4_history);
      sKeys.put("layout/dmt4_history_item_0", R.layout.dmt4_history_item);
      sKeys.put("layout/dmt4_layout_0", R.layout.dmt4_layout);
      sKeys.put("layout/dmt4_payment_dialog_layout_0", R.layout.dmt4_payment_dialog_layout);
      sKeys.put("layout/dmt4_registration_fragment_0", R.layout.dmt4_registration_fragment);
      sKeys.put("layout/dmt4_view_details_0", R.layout.dmt4_view_details);
      sKeys.put("layout/dmt7_add_beneficiary_0", R.layout.dmt7_add_beneficiary);
      sKeys.put("layout/dmt7_find_ifsc_box_0", R.layout.dmt7_find_ifsc_box);
      sKeys.put("layout/dmt7_registration_fragment_0", R.layout.dmt7_registration_fragment);
      sKeys.put("layout/dmt_verify_otp_0", R.layout.dmt_verify_otp);
      sKeys.put("layout/dropdown_dialog_layout_0", R.layout.dropdown_dialog_layout);
      sKeys.put("layout/dth_fragment_0", R.layout.dth_fragment);
      sKeys.put("layout/dth_info_dialog_0", R.layout.dth_info_dialog);
      sKeys.put("layout/dth_offer_item_0", R.layout.dth_offer_item);
      sKeys.put("layout/dth_plan_dialog_layout_0", R.layout.dth_plan_dialog_layout);
      sKeys.put("layout/dth_plan_item_0", R.layout.dth_plan_item);
      sKeys.put("layout/electricity_bill_confirmation_box_0", R.layout.electricity_bill_confirmation_box);
      sKeys.put("layout/electricity_bill_history_item_0", R.layout.electricity_bill_history_item);
      sKeys.put("layout/electricity_bill_layout_0", R.layout.electricity_bill_layout);
      sKeys.put("layout/electricity_history_layout_0", R.layout.electricity_history_layout);
      sKeys.put("layout/forget_password_layout_0", R.layout.forget_password_layout);
      sKeys.put("layout/fragment_view_user_0", R.layout.fragment_view_user);
      sKeys.put("layout/fund_accept_item_0", R.layout.fund_accept_item);
      sKeys.put("layout/fund_request_history_item_0", R.layout.fund_request_history_item);
      sKeys.put("layout/fund_request_history_layout_0", R.layout.fund_request_history_layout);
      sKeys.put("layout/fund_transfer_layout_0", R.layout.fund_transfer_layout);
      sKeys.put("layout/help_and_support_fragment_0", R.layout.help_and_support_fragment);
      sKeys.put("layout/history_layout_0", R.layout.history_layout);
      sKeys.put("layout/home_fragment_0", R.layout.home_fragment);
      sKeys.put("layout/join_us_layout_0", R.layout.join_us_layout);
      sKeys.put("layout/login_activity_0", R.layout.login_activity);
      sKeys.put("layout/more_fragment_0", R.layout.more_fragment);
      sKeys.put("layout/my_complaint_item_0", R.layout.my_complaint_item);
      sKeys.put("layout/parent_load_wallet_fragment_0", R.layout.parent_load_wallet_fragment);
      sKeys.put("layout/performance_card_0", R.layout.performance_card);
      sKeys.put("layout/post_paid_fragment_0", R.layout.post_paid_fragment);
      sKeys.put("layout/product_details_fragment_0", R.layout.product_details_fragment);
      sKeys.put("layout/product_item_0", R.layout.product_item);
      sKeys.put("layout/product_purchase_layout_0", R.layout.product_purchase_layout);
      sKeys.put("layout/profile_fragment_0", R.layout.profile_fragment);
      sKeys.put("layout/qr_code_generator_layout_0", R.layout.qr_code_generator_layout);
      sKeys.put("layout/recharge_fragment_0", R.layout.recharge_fragment);
      sKeys.put("layout/recharge_invoice_view_0", R.layout.recharge_invoice_view);
      sKeys.put("layout/recharge_transaction_item_0", R.layout.recharge_transaction_item);
      sKeys.put("layout/recharge_transaction_layout_0", R.layout.recharge_transaction_layout);
      sKeys.put("layout/retailer_home_fragment_0", R.layout.retailer_home_fragment);
      sKeys.put("layout/section_layout_0", R.layout.section_layout);
      sKeys.put("layout/services_fragment_0", R.layout.services_fragment);
      sKeys.put("layout/transaction_history_item_0", R.layout.transaction_history_item);
      sKeys.put("layout/update_scheme_layout_0", R.layout.update_scheme_layout);
      sKeys.put("layout/uti_forgot_password_0", R.layout.uti_forgot_password);
      sKeys.put("layout/uti_new_registration_0", R.layout.uti_new_registration);
      sKeys.put("layout/uti_pan_card_history_item_0", R.layout.uti_pan_card_history_item);
      sKeys.put("layout/uti_pancard_history_layout_0", R.layout.uti_pancard_history_layout);
      sKeys.put("layout/uti_request_token_0", R.layout.uti_request_token);
      sKeys.put("layout/verify_otp_0", R.layout.verify_otp);
      sKeys.put("layout/view_bank_details_item_0", R.layout.view_bank_details_item);
      sKeys.put("layout/view_scheme_item_0", R.layout.view_scheme_item);
      sKeys.put("layout/view_scheme_layout_0", R.layout.view_scheme_layout);
      sKeys.put("layout/view_support_matrix_fragment_0", R.layout.view_support_matrix_fragment);
      sKeys.put("layout/view_user_item_0", R.layout.view_user_item);
      sKeys.put("layout/wallet_balance_layout_0", R.layout.wallet_balance_layout);
      // The 80th and last entry, matching LAYOUT_WALLETSTATEMENTITEM = 80; any tag not listed here
      // makes getLayoutId return 0.
      sKeys.put("layout/wallet_statement_item_0", R.layout.wallet_statement_item);
    }
  }
}
