/*
 * Wraps a ServiceDetail so that its text form, from toString, is the service's name.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.client.aims.ServiceDetail;

final class ServiceDetailItem {
  public String toString() {
    return serviceDetail.getName();
  }

  ServiceDetailItem(ServiceDetail serviceDetail) {
    this.serviceDetail = serviceDetail;
  }

  ServiceDetail serviceDetail;
}
