package com.norvefen.msjz.Net;

/**
 * The kinds of request; each answer is stored in DataInteraction under its kind.
 */
public enum HttpType {
    Login,
    GetCapital,
    Advertising,
    Update,
    HomePageList,
    QueryAndMonth,
    Summary,
    SummaryPie,
    AddOrSetSingle,
    DeleteSingle,
    UpLoadingImage,
    GetCode,
    BindingPhone,
    Activity_,
    Logout,
    Feedback
}
