/*
 * Router path constants shared by routing code, such as CrmRouter's mappings.
 */
package app.route.service;

public interface CrmRoutePaths {
    // 通讯录
    String contactBookPath = "/crm/contact_book";
    // 证照详情
    String licenceDetailPath = "/crm/licence_detail";
    String examineLogPath = "/crm/examine_log";

}
