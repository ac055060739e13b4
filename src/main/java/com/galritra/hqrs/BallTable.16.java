package com.galritra.hqrs;

import javax.microedition.lcdui.Image;

public class BallTable{
	public static BallCanvas bcT;	//桌球游戏背板
	static final int[]center={159,74};
//台球图片
	public static Sprite qiugan = null; 	//球杆精灵
	/**
	 * Applies state tag and first releases resources when nowTag is 10. Nulling player[] there
	 * means any later step that reads player[0] throws, and the catch at the end swallows it, so
	 * state is then left unchanged.
	 */
	protected void updateState(byte tag,byte nowTag){	//更新桌球游戏状态
		try {
			switch(nowTag){
			case 10: 
				total=null;
				endScore=null;
				bx=null;
				by=null;
				id=null;
				side=null;
				tan=null;
				inWrongNo=null;
				inWrongNo2=null;
				beforColorIn=null;
				beforColorIn2=null;
				sDialog=null;
				player[0]=null;
				player[1]=null;
				int i = 0;
				for(i=0;i<nballs;i++){
					ball[i]=null;
				}
				bcT.tongjiebj = null;
				bcT.tongjiesz = null;
				mb=null;
				mb1=null;
				mb2=null;
				imgFinish=null;
				img_end =null;
				lips=null;
				for(i =0;i<imgBall.length;i++){
					imgBall[i]=null;		
				}
				ei=null;
				break;
			default:
			    break;
			}
			switch (tag) {
			case 11:
				bcT.String_y = 45;
				lastState=11;
				dialog=dialog>=0?dialog:-dialog;
				timeCount=0;
				dropIndex=0;
				dropX=33;    //y:256
				dropY=256;
				break;
			case 6:
				lastState=6;
				switch (gameType) {
				case 1:
					curNpcShahu++;
					curBall=(byte) (curNpcShahu+ballNum);	
					flashShahu=20;
					//根据球与沙壶的距离加分
					if(disBallShahu<102400&&disBallShahu>=69632){
						score+=5;
					}
					if(disBallShahu<69632&&disBallShahu>=36864){
						score+=10;
					}
					if(disBallShahu<36864&&disBallShahu>=0){
						score+=15;
					}
					ball[curNpcShahu+ballNum].onTable = true;
					break;
				case 2:
					int k;
					int m;
					// Moves to the next pocket row only when the current row holds an entry, so an
					// empty row is reused.
					if(inNo[inRi][0]!=0){
						inRi++;
					}
					// Each of the bCN earlier pocketed balls that is not the player's colour takes
					// one off curInNum. Zeroing beforColorIn[0] keeps this from running again.
					if(beforColorIn[0]!=0&&player[0].color!=0){
						for(k=0;k<bCN;k++){
							if(ball[beforColorIn[k]].color!=player[0].color){
								curInNum--;
							}
						}
						 beforColorIn[0]=0;
					}
					if(player[0].color!=0){
					//连续进球按累加规则计分
					for(k=1;k<=curInNum;k++){
						for(m=1;m<=k;m++){
							sum+=m;
						}
					}
						score+=sum*10;
					}
					sum = 0;
					ball[0].onTable = true;
					break;
				default:
					break;
				}
				playerHitSide=false;	
				curInNum=0;				
				curPlayer=1;
				player[0].canHit=false;
				player[1].canHit=true;
				isDrop=false;				
				dropIndex=0;
				dropX=33;    
				dropY=256;
				break;
			case 10:
				isDrawfen=false;
				int k;
				int m;
				if(inNo[inRi][0]!=0){
					inRi++;
				}
				for(k=1;k<=curInNum;k++){
					for(m=1;m<=k;m++){
						sum+=m;
					}
				}
				score+=sum*10;
				sum = 0;
				releaseImage();
				qiugan = null;
				bcT.menu_tiao = new Image[2];
				bcT.menu_tiao[0] = Tools.getImage("/our/cdxz0.png");
				bcT.menu_tiao[1] = Tools.getImage("/our/cdxz1.png");
				bcT.shopbj     = Tools.getImage("/our/bj1.png");
				img_end   = new Image[2];
				img_end[0]= Tools.getImage("/our/win.png");
				img_end[1]= Tools.getImage("/our/lost.png");
				if(bcT.tongjiebj==null){
					bcT.tongjiebj = BallCanvas.loadImage("/our/tj.png");
				}
				if(bcT.tongjiesz==null){
					bcT.tongjiesz = BallCanvas.loadImage("/our/tjshuzi.png");
				}
				boolean isWind = player[0].winner;			
				bcT.add_moner=0;
				// True only for gamelevelID 44 (44%4==0 and 44/4==11).
				if(BallCanvas.moshi_ID==0 && (bcT.gamelevelID)%4==0&&(bcT.gamelevelID)/4==11){
					bcT.storyWin = 1;
					bcT.storyWinrms();
					bcT.string_str = bcT.parseTxt("恭喜你战胜所有对手，赢得“台球决斗王”的称号！现在你可以去自由模式和对战模式找寻想要的对手去战斗了！加油！希望你能取得更好的成绩！",360,BallCanvas.smallFont,'n');	
				}
				// old_moner keeps the balance from before add_moner is applied.
				bcT.old_moner=bcT.man_money;
				bcT.man_money += bcT.add_moner;
				bcT.saveisman(bcT.load_ID);	
				// This early return skips the final state=tag and System.gc(), so state keeps its
				// old value.
				if(!bcT.sms_level_1.isComplete()&&bcT.is_show)
          {
            bcT.isShiWan=10;
			bcT.saveShiWan();
                    bcT.sms.smsMoveY=0;
                    BallCanvas.sms_i = 0;
                    System.out.println("552211");
					BallCanvas.clearKey();
					bcT.gotosplash();
                    return ;
          }
		    switch (gameType) {
			 case 1:
					if(player[0].winner){		
						score += 100; 
						bcT.gotoWin();
					}else{
						bcT.gotoLose();				
					}break;
			case 2:
			case 4:
			case 5:
					df=null;
					bcT.intmoney1=null;
					if (player[0].winner) {
						score += 100; 
						bcT.gotoWin();
					}else{
						bcT.gotoLose();
				    }break;
			case 3:
				bcT.gotoWin();break;						
			default:break;
			}
			// The reset below runs after gotoWin/gotoLose, so the next game starts with no colours
			// assigned, 7 solid and 7 striped balls, and the cue pointing at 270 degrees (90 in
			// fixed point).
			bcT.SLEEP_TIME = 50;
			isChoose=true;
			isChoice=false;
			setWhiteBall();
			inNum=0;
			PlayerinNum=0;
			NPCinNum=0;
			player[0].color=0;
			player[1].color=0;
			fullBallNum=7; 
			halfBallNum=7;
			angleFP=MathFP.toFP(90);
			Angle=270;
			break;
		case 12:
			ischooseOK=false;
			lastState=12;	
			dropIndex=0; 
			dropX=33;  
			dropY=256;
			break;
		case 9:
			lastState=9;
			switch(gameType){
			case 1:
				curPlayer=0;
				curPlayerShahu++;
				// Player stones use indices from 1 up. Opponent stones sit after ballNum, at
				// curNpcShahu+ballNum.
				curBall=(byte) (curPlayerShahu);
				ball[curPlayerShahu].onTable = true;
				ball[curPlayerShahu].setBallXY(center[0],240);			
				player[0].canHit=true;
				player[1].canHit=false;
				isDrop=false;
				isAim=true;
				break;
			case 2:
			case 4:
			case 5:
				ball[0].onTable=true;
				npcHitSide=false;
				curPlayer=0;
				player[0].canHit=true;
				player[1].canHit=false;
				break;
			case 3:
				// If both canHit flags are set, player 1 takes the turn because it is checked
				// second.
				if(player[0].canHit){
					curPlayer=0;
				}
				if(player[1].canHit){
					curPlayer=1;
				}
				if(subGameType==1||subGameType==3||subGameType==2){
					ball[0].onTable=true;
				}
				if(subGameType==0){
					switch(curPlayer){
					case 0:
						curPlayerShahu++;
						curBall=(byte) (curPlayerShahu);
						ball[curPlayerShahu].onTable = true;
						ball[curPlayerShahu].setBallXY(center[0],240);
						break;
					case 1:
						curNpcShahu++;
						curBall=(byte) (curNpcShahu+ballNum);
						ball[curNpcShahu+ballNum].onTable = true;
						ball[curNpcShahu+ballNum].setBallXY(center[0],240);
						break;
					default:
						break;
					}
				}
				break;
			default:
				break;
			}			
			dropIndex=0;
			dropX=33;    
			dropY=256;
			break;
		case 7:
			lastState=7;
			switch(gameType){
			case 2:
				// Starts at 0, yet gives the same total as the 1-based loop in case 6. For 3 balls
				// it is 0+1+3+6=10, so 100 points.
				for(int i=0;i<=curInNum2;i++){
					for(int j=0;j<=i;j++){
						sum+=j;
					}
				}
				scoreNPC+=sum*10;
				sum=0;
				curInNum2=0;
				break;
			default:
				break;
			}
			flashShahu=20;
			switch(gameType){
			case -10:
				npcHitSide=false;
				curPlayer=0;
				player[0].canHit=true;
				player[1].canHit=false;
				isDrop=false;
				isAim=true;
				break;
			case 2:
			case 4:
			case 5:
				npcHitSide=false;
				curPlayer=0;
				player[0].canHit=true;
				player[1].canHit=false;
				isDrop=false;
				isAim=true;
				break;
			case 3:
				if(player[0].canHit){
					curPlayer=0;
					if(inNo2[inRi2][0]!=0){
						inRi2++;
					}
					for(int i=0;i<=curInNum2;i++){
						for(int j=0;j<=i;j++){
							sum+=j;
						}
					}
					scoreNPC+=sum*10;
					sum=0;
					curInNum2=0;
				}
				if(player[1].canHit){
					curPlayer=1;
					if(inNo[inRi][0]!=0){
						inRi++;
					}
					for(int i=0;i<=curInNum;i++){
						for(int j=0;j<=i;j++){
							sum+=j;
						}
					}
					score+=sum*10;
					sum=0;
				}
				isDrop=false;
				isAim=true;
				break;
			default:
				break;
			}
			dropIndex=0;
			dropX=33;    
			dropY=256;
			break;
		case 8:
			lastState=8;
			break;		
		case 13:
			lastState=13;
			timeCount=20;
			h=20;
			speedZi=5;
			break;		
		default:
			break;
		}
		state=tag;
		// Lets images released above be reclaimed before the next screen loads.
		System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**按下键时移动开球瞄准点*/
	private void keyDownDrop() {
		// dropIndex names one of nine aim points relative to the start (33,256): 0 is the centre,
		// 1 and 5 are 5 and 10 px up, 2 and 6 are 5 and 10 px down, 3 and 7 are 5 and 10 px left,
		// and 4 and 8 are 5 and 10 px right. A diagonal move snaps onto the vertical axis. At 6
		// the point stays put.
		switch(dropIndex){
		case 0:
			dropIndex=2;
			dropY+=5;
			break;
		case 1:
			dropIndex=0;
			dropY+=5;
			break;
		case 2:
			dropIndex=6;
			dropY+=5;
			break;
		case 3:
			dropIndex=2;
			dropY+=5;
			dropX+=5;
			break;
		case 4:
			dropIndex=2;
			dropY+=5;
			dropX-=5;
			break;
		case 5:
			dropIndex=1;
			dropY+=5;
			break;
		case 6:
			break;
		case 7:
			dropIndex=2;
			dropY+=5;
			dropX+=10;
			break;
		case 8: 
			dropIndex=2;
			dropY+=5;
			dropX-=10;
			break;
		}
	}
	/**按上键时移动开球瞄准点*/
	private void keyUpDrop() {
		// Same point layout as keyDownDrop. At 5 the point stays put.
		switch(dropIndex){
		case 0:
			dropIndex=1;
			dropY-=5;
			break;
		case 1:
			dropIndex=5;
			dropY-=5;
			break;
		case 2:
			dropIndex=0;
			dropY-=5;
			break;
		case 3:
			dropIndex=1;
			dropY-=5;
			dropX+=5;
			break;
		case 4:
			dropIndex=1;
			dropY-=5;
			dropX-=5;
			break;
		case 5:
			break;
		case 6:
			dropIndex=2;
			dropY-=5;
			break;
		case 7:
			dropIndex=1;
			dropY-=5;
			dropX+=10;
			break;
		case 8:
			dropIndex=1;
			dropY-=5;
			dropX-=10;
			break;
		}
	}
	/**按右键时移动开球瞄准点*/
	private void keyRightDrop() {
		// Moves onto the horizontal axis. At 8 the point stays put.
		switch(dropIndex){
		case 0:
			dropIndex=4;
			dropX+=5;
			break;
		case 1:
			dropIndex=4;
			dropX+=5;
			dropY+=5;
			break;
		case 2:
			dropIndex=4;
			dropX+=5;
			dropY-=5;
			break;
		case 3:
			dropIndex=0;
			dropX+=5;
			break;
		case 4:
			dropIndex=8;
			dropX+=5;
			break;
		case 5:
			dropIndex=4;
			dropX+=5;
			dropY+=10;
			break;
		case 6:
			dropIndex=4;
			dropX+=5;
			dropY-=10;
			break;
		case 7:
			dropIndex=3;
			dropX+=5;
			break;
		case 8:
			break;
		}
	}
	/**按左键时移动开球瞄准点*/
	private void keyLeftDrop() {
		// There is no case 7, so the leftmost point stays put.
		switch(dropIndex){
		case 0:
			dropIndex=3;
			dropX-=5;
			break;
		case 1:
			dropIndex=3;
			dropX-=5;
			dropY+=5;
			break;
		case 2:
			dropIndex=3;
			dropX-=5;
			dropY-=5;
			break;
		case 3:
			dropIndex=7;
			dropX-=5;
			break;
		case 4:
			dropIndex=0;
			dropX-=5;
			break;
		case 5:
			dropIndex=3;
			dropX-=5;
			dropY+=10;
			break;
		case 6:
			dropIndex=3;
			dropX-=5;
			dropY-=10;
			break;
		case 8:
			dropIndex=4;
			dropX-=5;
			break;
		}
	}

	public Image df;
	Image[] img_end;
	Image lips;
	/**
	 * 选择美女的规则
	 */
	void setCurBeauty(){
		// Career rounds not listed leave curBeauty unchanged.
		switch (BallCanvas.gameType) {
		case 0:
			switch (BallCanvas.curCareerPlay) {
			case 20:
			case 0:curBeauty=5;break;//5
			case 2:curBeauty=4;break;//4
			case 3:
			case 17:curBeauty=0;break;//0
			case 13:
			case 6:curBeauty=1;break;//1
			case 14:
			case 8:curBeauty=3;break;//3
			case 15:
			case 10:curBeauty=2;break;//2
			case 18:
			case 12:curBeauty=4;break;//4
			case 19:
			case 9:
			case 7:curBeauty=8;break;//8
			case 11:
			case 5:curBeauty=7;break;//7
			case 21:curBeauty=9;break;//9
			}
			break;
		case 1:
			switch (curBeauty) {
			case 0:;break;
			}
			break;
		}
	}
	void getImgNum(){
		// Loads only while the field is null, so nulling it elsewhere forces a reload.
		if(imgNum == null){
			imgNum = Tools.getImage("/shop/sz1.png");
		}
	}
	void getBallShadow(){
		if(imgBallShadow == null){
			imgBallShadow = Tools.getImage("/game/shadow.png");
		}
	}
	void getLRkeyImg(){
		if(imgLkey == null){
			imgLkey = Tools.getImage("/game/arrow.png");
		}
		if(imgRkey == null){
			imgRkey = Tools.getImage("/game/rNum.png");
		}
	}
	void getBallImage(){
		imgBall=new Image[nballs];
		for (int i = 0; i < imgBall.length; i++) {
			if(imgBall[i]==null){
				imgBall[i]=Tools.getImage("/game/ball/"+i+".png");
			}
		}
	}
	void getImgShahu(){
		imgShahu=new Image[4];
		for (int i = 0; i < 4; i++) {
			if(imgShahu[i]==null){
				imgShahu[i]=Tools.getImage("/game/shahu"+i+".png");
			}
		}
	}
	/** 玩家的角色头像*/
	void getPlayerHeadImg(){
		//无需加载
	}
	Image imgHand;
	void getHandImage(){
		if(imgHand == null){
			imgHand = Tools.getImage("/game/hand.png");
		}
	}
	/** 游戏结束图片*/
	Image imgFinish;
	byte curBeauty;//美女头像
	Image[]imgShahu;//沙壶图
	Image imgBallShadow;
	Player[] player;//玩家类引用
	int scoreNPC;//电脑得分
	byte h=20;
	byte gameType; //游戏场景类型
	byte subGameType;
	Ball[] ball;	//球数组
	Ball mb;
	Ball mb1;
	Ball mb2;
	Engine ei;
	byte curPlayer,	//当前玩家序号
 		state,		//游戏状态
 		lastState,	//上一次状态
 		curBall;	//当前球序号
 	int ballNum;
 	int curPlayerShahu,	//玩家沙壶数
 		curNpcShahu,	//电脑沙壶数
 		flashShahu,		//沙壶闪烁帧次
 		score;	//玩家得分
 	byte speedZi=10;
 	Image[] imgBall;
 	int fullBallNum;
 	int halfBallNum;
 	int nballs;
 	int[] bx;
 	int[] by;
 	int[] id;
 	int[] side;
 	int[] tan;
 	int[][][] total;
 	int[][][] endScore;
 	
 	int dialog;	//球桌对话框
 	String[] sDialog;
 	int PlayerinNum,//玩家进球数
 	 	NPCinNum,	//电脑进球数
 	 	inNum,
	 	inRi,
	 	inRi2,
	 	bCN,
	 	sum;
 	byte curInNum=0,	//当前玩家进球个数
 	 	curInNum2=0;	//当前电脑进球个数
	int[][]inNo;
	int[][]inNo2;
	int[] inWrongNo;
	int[] inWrongNo2;
	int[] beforColorIn;
	int[] beforColorIn2;
 	boolean playerHitSide,//玩家第一次碰撞类型
 			npcHitSide,	//NPC第一次碰撞类型
 			isDrop,
 			isChoose,
 			isChoice=false, 
 			ischooseOK, 
 		    isAim;		//是否瞄准状态
	Image  imgNum,
		   imgLkey,
		   imgRkey;	
	int angleFP, Angle, disBallShahu;
	boolean isDrawfen=false;
    int timeCount,
    	dropX,		//开球瞄准点x坐标
    	dropY,		//开球瞄准点y坐标
    	dropIndex;	//开球瞄准点下标
}
