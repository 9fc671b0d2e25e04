/*
 * Maps a template type id to a new template instance that decides the app's visual style.
 */
package com.ralvevex.app1771.model.template;

import com.ralvevex.app1771.model.settings.AppBrand;

public class TemplateFactory {

    /**
     * Returns a new instance on every call. Any id that matches none of the four AppBrand.Template
     * constants falls back to DefaultTemplate, so the result is never null.
     */
    public static AbstractTemplate create(int templateTypeId) {
        AbstractTemplate template = null;
        switch(templateTypeId) {
            case AppBrand.Template.DEFAULT: {
                template = new DefaultTemplate();
                break;
            }
            case AppBrand.Template.FASHION: {
                template = new FashionTemplate();
                break;
            }    
            case AppBrand.Template.RESTAURANT: {
                template = new RestaurantTemplate();
                break;
            }
            case AppBrand.Template.FLOWERS: {
                template = new FlowersTemplate();
                break;
            }
            default: {
                template = new DefaultTemplate();
                break;
            }
        }
        return template;
    }
}
