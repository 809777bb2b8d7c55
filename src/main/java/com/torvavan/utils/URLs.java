/*
 * Holds the absolute web addresses the app calls, as public static String fields. Most are built
 * by joining a base-address field to a service path, and the groups follow the base they use:
 * recharge, login, reports and payments; bus, flight and hotel; then the BBPS, YB, AEPS and DMT
 * hosts. Java runs these initializers once, in the order they appear, when the class first loads,
 * so each base must be declared above the fields that use it. Because no field is final,
 * reassigning a base later leaves the already-built addresses unchanged.
 */
package com.torvavan.utils;

/**
 * Has only static fields and no methods, so callers read the addresses directly, for example
 * URLs.Login, without creating an instance.
 */
public class URLs {


    public static String BASE_URL_RECHARGE_MY_WEB = "https://restapi.paygateway.example/";

    /**
     * These two version and key addresses are complete literals on their own host and are not
     * built from any base field.
     */
    public static String GetAppSDKAuth = "https://appversion.paygateway.example/api/SDKKeys";
    public static String GetAppVersion = "https://appversion.paygateway.example/api/VersionV2";

    /**
     * Three login paths live on the same validateLogin.svc service. They differ only in the final
     * segment, so the exact spelling of each segment decides which server operation is reached.
     */
    public static String Login = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/validatelogin_with_hash";
    public static String LoginOld1 = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/validatelogin_v2";
    public static String LoginOld = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/validateLogin_Post";
    public static String OTPVerifyForDevice = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/verifyotp";
    /**
     * The recharge.svc fields that follow cover operators, circles, recharge processing,
     * complaints, recent transactions and plan lookup, all on the main base.
     */
    public static String GET_OPERATOR_ALL = BASE_URL_RECHARGE_MY_WEB + "recharge.svc/getoperatorlist";
    public static String GET_CIRCLE = BASE_URL_RECHARGE_MY_WEB + "recharge.svc/getcirclelist";
    public static String PROCESS_RECHARGE = BASE_URL_RECHARGE_MY_WEB + "recharge.svc/processrecharge";
    public static String GET_DEPARTMENT_LIST = BASE_URL_RECHARGE_MY_WEB + "recharge.svc/getdepartment";
    public static String GET_PROBLEM_LIST = BASE_URL_RECHARGE_MY_WEB + "recharge.svc/getproblembydepartment";
    public static String RAISE_COMPLAIN = BASE_URL_RECHARGE_MY_WEB + "recharge.svc/raisecomplain";
    public static String GET_COMPLAIN_LIST = BASE_URL_RECHARGE_MY_WEB + "recharge.svc/raisecomplainlist";
    public static String GET_COMPLAIN_CONVERSATION = BASE_URL_RECHARGE_MY_WEB + "recharge.svc/raisecomplainconversationbyticketid";
    public static String GET_TOP_10_TRANSACTIONS = BASE_URL_RECHARGE_MY_WEB + "recharge.svc/gettop10transactions";
    /**
     * Two plan-browse paths exist side by side: this one ends in "v2" and the next ends without a
     * suffix. Each field points at its own operation.
     */
    public static String GET_BROWSE_PLANS = BASE_URL_RECHARGE_MY_WEB + "recharge.svc/browserechargeplanv2";
    public static String GET_BROWSE_PLANS_OLD = BASE_URL_RECHARGE_MY_WEB + "recharge.svc/browserechargeplan";

    public static String RAISE_COMP_BY_TOP_10_TRANS = BASE_URL_RECHARGE_MY_WEB + "recharge.svc/raisecomplainbytop10transactions";
    public static String FIND_OPERATOR_BY_MOBILENO = BASE_URL_RECHARGE_MY_WEB + "recharge.svc/getoperatordetail";
    /**
     * Reports, the bank and city lists, and the three payment modes (net banking, cheque, cash)
     * are served by validateLogin.svc rather than recharge.svc.
     */
    public static String GET_SALES_REPORT = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/getsalesreport";
    public static String GET_LEDGER_REPORT = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/getledger";
    public static String GET_PAID_LIST = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/getpaidtolist";
    public static String GET_BANK_LIST = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/getbanklistv2";
    public static String GET_CITY_LIST = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/getcitylist";
    public static String NET_BANKING_PAYMENT = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/makepaymentinnetbanking";
    public static String CHEQUE_PAYMENT = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/makepaymentincheque";
    public static String CASH_PAYMENT = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/makepaymentincash";
    /**
     * These three payment pages are full .aspx addresses on a different host and are not joined to
     * any base. The plain, D and MD suffixes line up with the unprefixed, D_ and MD_ payment
     * groups.
     */
    public static String UPI_ADD_PAYMENT = "https://www.paygateway.example/UPI/Pay.aspx";
    public static String UPI_ADD_PAYMENT_D = "https://www.paygateway.example/UPI/PayDist.aspx";
    public static String UPI_ADD_PAYMENT_MD = "https://www.paygateway.example/UPI/PayMD.aspx";

    /**
     * Repeats the net-banking, cheque and cash trio, with "distributor" put in front of each path
     * segment.
     */
    public static String D_NET_BANKING_PAYMENT = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/distributormakepaymentinnetbanking";
    public static String D_CHEQUE_PAYMENT = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/distributormakepaymentincheque";
    public static String D_CASH_PAYMENT = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/distributormakepaymentincash";

    /**
     * Same trio again, with "masterdistributor" in front of each segment.
     */
    public static String MD_NET_BANKING_PAYMENT = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/masterdistributormakepaymentinnetbanking";
    public static String MD_CHEQUE_PAYMENT = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/masterdistributormakepaymentincheque";
    public static String MD_CASH_PAYMENT = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/masterdistributormakepaymentincash";

    public static String AVAILABLE_BAL = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/checkbalance";

    /**
     * Collect-payment works in pairs, a list fetch and an accept call. This pair is the
     * distributor version, and the pair after it is the masterdistributor version.
     */
    public static String GET_COLLECT_PAYMENT_LIST = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/distributorgetcollectpaymentdata";
    public static String ACCEPT_COLLECT_PAYMENT = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/distributorcollectpayment";

    public static String GET_COLLECT_PAYMENT_LIST_MD = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/masterdistributorgetcollectpaymentdata";
    public static String ACCEPT_COLLECT_PAYMENT_MD = BASE_URL_RECHARGE_MY_WEB + "validateLogin.svc/masterdistributorcollectpayment";

    /**
     * The bus.svc group, also on the main base, covers city lookup, trip search, filters,
     * commission, seat layout, booking, recent transactions and cancellation.
     */
    public static String GET_SOURCE_CITY = BASE_URL_RECHARGE_MY_WEB + "bus.svc/getcitysource";
    public static String GET_DESTINATION_CITY = BASE_URL_RECHARGE_MY_WEB + "bus.svc/getcitydestination";
    public static String GET_BUS_AVAILABLE = BASE_URL_RECHARGE_MY_WEB + "bus.svc/availabletrips";
    public static String GET_BUS_FILTER_DATA = BASE_URL_RECHARGE_MY_WEB + "bus.svc/getfilterdata";
    public static String GET_BUS_DEFAULT_COMMISSION = BASE_URL_RECHARGE_MY_WEB + "bus.svc/getdefaultcommission";
    public static String GET_BUS_SEAT_LAYOUT = BASE_URL_RECHARGE_MY_WEB + "bus.svc/seatlayout";
    public static String BOOK_BUS_TICKET = BASE_URL_RECHARGE_MY_WEB + "bus.svc/bookbusticket";
    public static String GET_TOP_10_TRANSACTIONS_BUS = BASE_URL_RECHARGE_MY_WEB + "bus.svc/gettop10transactions";
    public static String GET_CANCELLATION_REQUEST_DATA = BASE_URL_RECHARGE_MY_WEB + "bus.svc/getcancellationrequestdata";
    public static String PROCESS_CANCEL_TICKET = BASE_URL_RECHARGE_MY_WEB + "bus.svc/processcancelticket";



    /**
     * Holds the same string as BASE_URL_RECHARGE_MY_WEB. The next three flight fields use this
     * base, while the three after them use the recharge base. Both resolve to one host today, but
     * editing only one of the two bases would split the tboflight.svc group across hosts.
     */
    public static String BASE_URL_FLIGHT_MY_WEB = "https://restapi.paygateway.example/";
    public static String FLIGHT_TOKEN = BASE_URL_FLIGHT_MY_WEB + "tboflight.svc/getflighttoken";
    public static String GET_FLIGHT_CITY = BASE_URL_FLIGHT_MY_WEB + "tboflight.svc/getcity";
    public static String FLIGHT_SEARCH = BASE_URL_FLIGHT_MY_WEB + "tboflight.svc/searchflight";
    public static String FLIGHT_VERIFY = BASE_URL_RECHARGE_MY_WEB + "tboflight.svc/requestfarequote";
    public static String FLIGHT_COUNTRY_LIST = BASE_URL_RECHARGE_MY_WEB + "tboflight.svc/getcountry";
    public static String BOOK_FLIGHT_TICKET = BASE_URL_RECHARGE_MY_WEB + "tboflight.svc/bookflight";

    /**
     * Ends in a slash and names no operation. It is a folder prefix that a caller completes with a
     * file name.
     */
    public static String FLIGHT_LOGO = BASE_URL_RECHARGE_MY_WEB + "flight/";


    /**
     * The hotel.svc group stays on the main base and covers token, country and destination lookup,
     * search, hotel and room details, block, book, recent transactions, cancellation and
     * commission.
     */
    public static String GET_HOTEL_TOKEN = BASE_URL_RECHARGE_MY_WEB + "hotel.svc/gethoteltoken";
    public static String GET_COUNTRY_LIST = BASE_URL_RECHARGE_MY_WEB + "hotel.svc/getcountrylist";
    public static String GET_DESTINATION_CITY_LIST = BASE_URL_RECHARGE_MY_WEB + "hotel.svc/getdestinationlist";
    public static String HOTEL_SEARCH = BASE_URL_RECHARGE_MY_WEB + "hotel.svc/searchhotel";
    public static String HOTEL_DETAILS = BASE_URL_RECHARGE_MY_WEB + "hotel.svc/hotelinfo";
    public static String HOTEL_ROOM_DETAILS = BASE_URL_RECHARGE_MY_WEB + "hotel.svc/hotelroom";
    public static String HOTEL_BLOCK_ROOM = BASE_URL_RECHARGE_MY_WEB + "hotel.svc/blockhotelroom";
    public static String HOTEL_BOOK_ROOM = BASE_URL_RECHARGE_MY_WEB + "hotel.svc/bookhotelroom";
    public static String GET_TOP_10_TRANSACTIONS_HOTEL = BASE_URL_RECHARGE_MY_WEB + "hotel.svc/gettop10transactions";
    public static String PROCESS_CANCEL_HOTEL = BASE_URL_RECHARGE_MY_WEB + "hotel.svc/processcancelticket";
    public static String HOTEL_COMMISSION = BASE_URL_RECHARGE_MY_WEB + "hotel.svc/hotelcommissionnmarkup";


    /**
     * A separate host for BBPS calls. Its service and operation names use mixed case, unlike the
     * lower-case paths above, and each is joined exactly as written.
     */
    public static String BASE_URL_BIZ_SERVICE = "https://api.paygateway.example/";
    /**
     * "GenerateToken.svc/GenerateToken" appears unchanged under the BBPS, YB, AEPS and DMT bases.
     * Only the host prefix tells these four token addresses apart.
     */
    public static String GET_BBPS_TOKEN = BASE_URL_BIZ_SERVICE + "GenerateToken.svc/GenerateToken";
    public static String GET_BBPS_BILLER_LIST = BASE_URL_BIZ_SERVICE + "BillerDetails.svc/GetBillerList";
    public static String GET_BBPS_BILLER_DETAILS = BASE_URL_BIZ_SERVICE + "BillerDetails.svc/GetBillerDetails";
    public static String GET_BBPS_BILL_FETCH_DETAILS = BASE_URL_BIZ_SERVICE + "BillFetch.svc/GetBillFetchDetails";
    public static String GET_BBPS_CCF_CHARGES = BASE_URL_BIZ_SERVICE + "BillerDetails.svc/GetCCFCharges";
    public static String GET_BBPS_BILLER_PAYMENT = BASE_URL_BIZ_SERVICE + "BillPayment.svc/BillerPayment";
    public static String GET_BBPS_TRANS_HISTORY = BASE_URL_BIZ_SERVICE + "TransactionHistory.svc/GetTransactionHistory";


    /**
     * Every YB field carries the GET_ name prefix, including the register, pay and refund
     * operations, so the prefix does not describe what an operation does.
     */
    public static String BASE_URL_YB_SERVICE = "https://yesbankdmtapi.paygateway.example/";
    public static String GET_YB_TOKEN = BASE_URL_YB_SERVICE + "GenerateToken.svc/GenerateToken";
    public static String GET_YB_LOGIN = BASE_URL_YB_SERVICE + "Login.svc/GetUserDetails";
    public static String GET_YB_PINCODE_MASTER_LIST = BASE_URL_YB_SERVICE + "Registration.svc/GetPincodeMasterList";
    public static String GET_YB_BANK_LIST = BASE_URL_YB_SERVICE + "Registration.svc/GetBankList";
    public static String GET_YB_STATE_LIST = BASE_URL_YB_SERVICE + "Registration.svc/GetStateList";
    public static String GET_YB_CITY_LIST = BASE_URL_YB_SERVICE + "Registration.svc/GetCityList";
    /**
     * This segment ends in "IFSClist" with a lower-case "list", while its neighbours use "List".
     * The text is joined exactly as written.
     */
    public static String GET_YB_BRANCH_LIST = BASE_URL_YB_SERVICE + "Registration.svc/GetBranchIFSClist";
    public static String GET_YB_MASTER_IFSC_BANK_LIST = BASE_URL_YB_SERVICE + "Registration.svc/GetMasterIFSCBankList";
    public static String GET_YB_REGISTER_CUSTOMER = BASE_URL_YB_SERVICE + "Registration.svc/RegisterCustomer";
    public static String GET_YB_VERIFY_OTP = BASE_URL_YB_SERVICE + "Registration.svc/VerifyOTP";
    public static String GET_YB_GENERATE_OTP = BASE_URL_YB_SERVICE + "Registration.svc/ResendOTP";
    public static String GET_YB_ADD_BENEFICIARY_DETAILS = BASE_URL_YB_SERVICE + "Registration.svc/AddBeneficiaryDetails";
    public static String GET_YB_DELETE_BENEFICIARY_DETAILS = BASE_URL_YB_SERVICE + "Registration.svc/DeleteBeneficiaryDetails";
    public static String GET_YB_PAY_NOW = BASE_URL_YB_SERVICE + "Pay.svc/PayNow";
    /**
     * Three EKYC.svc operations sit together here, after the registration and pay fields of the YB
     * host.
     */
    public static String GET_YB_WADH_VALUE = BASE_URL_YB_SERVICE + "EKYC.svc/GetWADHValue";
    public static String GET_YB_AADHAR_DATA = BASE_URL_YB_SERVICE + "EKYC.svc/GetAAdharData";
    public static String GET_YB_CONFIRM_EKYC = BASE_URL_YB_SERVICE + "EKYC.svc/ConfirmEKYC";
    public static String GET_YB_TRANS_HISTORY = BASE_URL_YB_SERVICE + "TransactionHistory.svc/GetTransactionHistory";
    public static String GET_YB_TRANS_STATUS = BASE_URL_YB_SERVICE + "TransactionHistory.svc/GetBankTransactionStatus";
    public static String GET_YB_REFUND = BASE_URL_YB_SERVICE + "TransactionHistory.svc/Refund";


    /**
     * The AEPS host has a token path plus four Transaction.svc operations: bank list, balance
     * enquiry, withdrawal and history.
     */
    public static String BASE_URL_AEPS_SERVICE = "https://aepsapi.paygateway.example/";
    public static String GET_AEPS_TOKEN = BASE_URL_AEPS_SERVICE + "GenerateToken.svc/GenerateToken";
    public static String GET_AEPS_BANK_LIST = BASE_URL_AEPS_SERVICE + "Transaction.svc/GetMasterBankList";
    public static String GET_AEPS_BAL_ENQUIRY = BASE_URL_AEPS_SERVICE + "Transaction.svc/BalanceEnquiry";
    public static String GET_AEPS_WITHDRAWAL = BASE_URL_AEPS_SERVICE + "Transaction.svc/Withdrawal";
    public static String GET_AEPS_TRANS_HISTORY = BASE_URL_AEPS_SERVICE + "Transaction.svc/GetTransactionHistory";


    /**
     * The DMT host repeats much of the YB layout (token, login, registration, OTP, beneficiaries,
     * pay, history, status, refund). It adds recipient lookup, beneficiary adds with and without
     * IFSC, bank-verification checks and an OTP step for refunds.
     */
    public static String BASE_URL_DMT_SERVICE = "https://edmtapi.paygateway.example/";
    public static String GET_DMT_TOKEN = BASE_URL_DMT_SERVICE + "GenerateToken.svc/GenerateToken";
    public static String GET_DMT_LOGIN = BASE_URL_DMT_SERVICE + "Login.svc/GetUserDetails";
    public static String GET_RECIPIENTS = BASE_URL_DMT_SERVICE + "Login.svc/GetRecipients";
    public static String GET_DMT_REGISTER_CUSTOMER = BASE_URL_DMT_SERVICE + "Registration.svc/RegisterCustomer";
    public static String GET_DMT_GENERATE_OTP = BASE_URL_DMT_SERVICE + "Registration.svc/ResendOTP";
    public static String GET_DMT_VERIFY_OTP = BASE_URL_DMT_SERVICE + "Registration.svc/VerifyOTP";
    public static String GET_DMT_BANK_LIST = BASE_URL_DMT_SERVICE + "Registration.svc/GetMasterIFSCBankList";
    public static String GET_DMT_ADD_BENE_WITH_IFSC = BASE_URL_DMT_SERVICE + "Registration.svc/AddBeneficiaryDetailsWithIFSC";
    public static String GET_DMT_ADD_BENE_WITHOUT_IFSC = BASE_URL_DMT_SERVICE + "Registration.svc/AddBeneficiaryDetailsWithoutIFSC";
    public static String CHECK_IS_BANK_VERIFICATION_AVAILABLE_DMT = BASE_URL_DMT_SERVICE + "Registration.svc/CheckIsBankVerificationAvailable";
    public static String VERIFY_BENEFICIARY_DMT = BASE_URL_DMT_SERVICE + "Registration.svc/VerifyBeneficiary";
    public static String DELETE_BENEFICIARY_DMT = BASE_URL_DMT_SERVICE + "Registration.svc/DeleteBeneficiaryDetails";
    public static String GET_DMT_TRANS_HISTORY = BASE_URL_DMT_SERVICE + "TransactionHistory.svc/GetTransactionHistory";
    public static String GET_DMT_TRANS_STATUS = BASE_URL_DMT_SERVICE + "TransactionHistory.svc/GetBankTransactionStatus";
    public static String GET_DMT_PAY_NOW = BASE_URL_DMT_SERVICE + "Pay.svc/PayNow";
    public static String GET_DMT_SEND_OTP_REFUND = BASE_URL_DMT_SERVICE + "Registration.svc/SendOTPRefund";
    public static String GET_DMT_REFUND = BASE_URL_DMT_SERVICE + "TransactionHistory.svc/Refund";
    /**
     * These two KYC fields point at .aspx pages directly under the DMT host, not at a .svc
     * operation, so they are full pages rather than service calls.
     */
    public static String GET_DMT_OFFLINE_KYC = BASE_URL_DMT_SERVICE + "KYC.aspx";
    public static String GET_DMT_MANUAL_KYC = BASE_URL_DMT_SERVICE + "ManualKYC.aspx";



}
