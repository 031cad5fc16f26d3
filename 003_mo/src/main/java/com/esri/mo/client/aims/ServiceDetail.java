/*
 * Plain mutable holder for a service's name, type, description and server group, plus expiration
 * text, forbidden tags, and private and expired flags. No setter validates its input.
 */
package com.esri.mo.client.aims;

public class ServiceDetail {
   /**
    * The expiration is kept as unparsed text.
    */
   private String expiration;
   private String forbiddenTags;
   private boolean privateFlag;
   private boolean expired;
   private String name;
   private String description;
   private String serviceType;
   private String serverGroup;
   /**
    * These two constants are candidate values for serviceType, but the setter does not enforce
    * them.
    */
   public static final String FEATURE_SERVICE_TYPE = "FeatureServer";
   public static final String IMAGE_SERVICE_TYPE = "ImageServer";

   public void setForbiddenTags(String forbiddenTags) {
      this.forbiddenTags = forbiddenTags;
   }

   public String getForbiddenTags() {
      return this.forbiddenTags;
   }

   public void setExpiration(String expiration) {
      this.expiration = expiration;
   }

   public String getExpiration() {
      return this.expiration;
   }

   public void setPrivate(boolean privateFlag) {
      this.privateFlag = privateFlag;
   }

   public boolean isPrivate() {
      return this.privateFlag;
   }

   public void setExpired(boolean expired) {
      this.expired = expired;
   }

   public boolean isExpired() {
      return this.expired;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public String getDescription() {
      return this.description;
   }

   public void setServiceType(String serviceType) {
      this.serviceType = serviceType;
   }

   public String getServiceType() {
      return this.serviceType;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getName() {
      return this.name;
   }

   public void setServerGroup(String serverGroup) {
      this.serverGroup = serverGroup;
   }

   public String getServerGroup() {
      return this.serverGroup;
   }

   /**
    * Leaves the expiration and forbidden tags null and both flags false.
    */
   public ServiceDetail(String name, String serviceType, String description, String serverGroup) {
      this.name = name;
      this.serviceType = serviceType;
      this.description = description;
      this.serverGroup = serverGroup;
   }

   /**
    * Every field starts as null or false until a setter is called.
    */
   public ServiceDetail() {
   }
}
