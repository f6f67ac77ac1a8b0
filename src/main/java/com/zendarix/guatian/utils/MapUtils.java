/*
 * Spreads apart question markers that lie too close together, changing the questions in place.
 * Each of up to 10 passes compares every pair. When two points are under 10 metres apart, the
 * later one is nudged in longitude and then latitude, inward if a step would cross the given
 * bounds and otherwise by a random amount either way. Looping stops early after a pass that moves
 * nothing.
 */
package com.zendarix.guatian.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

import zenvavik.bean.Question;

public class MapUtils {

    public static void processNearby(List<Question> questions,double maxlat,double minlat,double maxlng,double minlng){
        int count =10;//循环10次
        int size = questions.size();
        int minDistance =10;//默认节点之间最小间距
        double step = 0.00005;//默认移动步长
        // Each pass compares every pair once, so a pass costs about n²/2 distance checks.
        for(int n=0;n<count;n++){
            boolean noneMoved = true;
            for(int i=0;i<size;i++){
                Question pointi = questions.get(i);
                // Point i's coordinates are read once per i, so moves made to it in earlier
                // iterations are already included.
                double lati = pointi.getLatitude();
                double lngi = pointi.getLongitude();

                for(int j=i+1;j<size;j++){
                    double randi = Math.random();
                    Question pointj = questions.get(j);
                    double latj = pointj.getLatitude();
                    double lngj = pointj.getLongitude();
                    LatLng p1 = new LatLng(lati, lngi);
                    LatLng p2 = new LatLng(latj, lngj);
                    // DistanceUtil returns metres, so minDistance is a 10-metre threshold.
                    double dis = DistanceUtil.getDistance(p1, p2);//计算距离
                    if(dis<minDistance){
                        // Near the max edge the point moves back by one step, near the min edge it
                        // moves forward by one step, and otherwise the direction is random.
                        if(pointj.getLongitude()+step>maxlng){
                            pointj.setLongitude(pointj.getLongitude() - step);
                        }
                        else if(pointj.getLongitude()-step<minlng){
                            pointj.setLongitude(pointj.getLongitude() + step);
                        }else{
                            // Above 0.5 the shift is +1.5 to +2 steps; randi 0.7 gives +0.000085.
                            // Otherwise it is -1 to -1.5 steps.
                            if(randi>0.5){
                                pointj.setLongitude(pointj.getLongitude() + step + randi*step);
                            }else{
                                pointj.setLongitude(pointj.getLongitude() - step - randi*step);
                            }
                        }//on the x axis
                        // A fresh random value makes the latitude direction independent of the
                        // longitude one.
                        randi = Math.random();
                        if(pointj.getLatitude()+step>maxlat){
                            pointj.setLatitude(pointj.getLatitude() - step);
                        }
                        else if(pointj.getLatitude() - step<minlat){
                            pointj.setLatitude(pointj.getLatitude() + step);
                        }
                        else{
                            if(randi>0.5){
                                pointj.setLatitude(pointj.getLatitude() + step + randi*step);
                            }else{pointj.setLatitude(pointj.getLatitude() - step- randi*step);}
                        }
                        noneMoved = false;
                        System.out.println("移动节点"+pointj.getLongitude()+","+pointj.getLatitude()+":"+pointj.getId());
                    }
                }

            }

            // The printed n is the zero-based pass that found no close pairs.
            if(noneMoved){
                System.out.println("循环次数为"+n);
                if(noneMoved)
                {
                    System.out.println("中止执行");
                    break;
                }

            }

        }
    }

}
